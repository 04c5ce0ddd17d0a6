/*
 * Stand-in for the Twitter kit's SearchTimeline (com.twitter.sdk.android.tweetui), which can't be
 * had here: the tweets that match a search query (see Timeline).
 */
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

public class SearchTimeline implements Timeline<Tweet>
{
	private final String query;

	SearchTimeline(String query)
	{
		this.query = query;
	}

	@Override
	public String describe()
	{
		return "Tweets matching " + query;
	}

	public static class Builder
	{
		private String query;

		public Builder query(String query)
		{
			this.query = query;
			return this;
		}

		public SearchTimeline build()
		{
			if (query == null)
				throw new IllegalStateException("query must be set");
			return new SearchTimeline(query);
		}
	}
}
