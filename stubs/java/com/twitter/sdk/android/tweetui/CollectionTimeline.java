/*
 * Stand-in for the Twitter kit's CollectionTimeline (com.twitter.sdk.android.tweetui), which can't
 * be had here: the tweets of a Twitter collection, named by its id (see Timeline).
 */
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

public class CollectionTimeline implements Timeline<Tweet>
{
	private final Long id;

	CollectionTimeline(Long id)
	{
		this.id = id;
	}

	@Override
	public String describe()
	{
		return "Tweets of collection " + id;
	}

	public static class Builder
	{
		private Long id;

		public Builder id(Long id)
		{
			this.id = id;
			return this;
		}

		public CollectionTimeline build()
		{
			if (id == null)
				throw new IllegalStateException("collection id must be set");
			return new CollectionTimeline(id);
		}
	}
}
