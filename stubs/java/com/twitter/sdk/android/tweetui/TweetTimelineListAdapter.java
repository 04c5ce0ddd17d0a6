/*
 * Stand-in for the Twitter kit's TweetTimelineListAdapter (com.twitter.sdk.android.tweetui), which
 * can't be had here. Twitter's servers can't be reached, so the list shows one row: what its
 * timeline would show, in the view style's look. The action callback is kept for the tweet
 * actions, which this stand-in has none of.
 */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

public class TweetTimelineListAdapter extends BaseAdapter
{
	private final Context context;
	private final Timeline<Tweet> timeline;
	private final int styleResId;
	private final Callback<Tweet> actionCallback;

	TweetTimelineListAdapter(Context context, Timeline<Tweet> timeline, int styleResId, Callback<Tweet> actionCallback)
	{
		this.context = context;
		this.timeline = timeline;
		this.styleResId = styleResId;
		this.actionCallback = actionCallback;
	}

	@Override
	public int getCount()
	{
		return 1;
	}

	@Override
	public Object getItem(int position)
	{
		return timeline;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context, null, 0, styleResId);
		row.setText(timeline.describe());
		return row;
	}

	public static class Builder
	{
		private final Context context;
		private Timeline<Tweet> timeline;
		private int styleResId;
		private Callback<Tweet> actionCallback;

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder setTimeline(Timeline<Tweet> timeline)
		{
			this.timeline = timeline;
			return this;
		}

		public Builder setViewStyle(int styleResId)
		{
			this.styleResId = styleResId;
			return this;
		}

		public Builder setOnActionCallback(Callback<Tweet> actionCallback)
		{
			this.actionCallback = actionCallback;
			return this;
		}

		public TweetTimelineListAdapter build()
		{
			if (timeline == null)
				throw new IllegalArgumentException("timeline must be set");
			return new TweetTimelineListAdapter(context, timeline, styleResId, actionCallback);
		}
	}
}
