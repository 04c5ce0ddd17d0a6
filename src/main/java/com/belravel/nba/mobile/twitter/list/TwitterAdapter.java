package com.belravel.nba.mobile.twitter.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.twitter.data.Tweet;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobileapp.R;

/**
 * Rows of the Twitter list: the user's picture, name, time and text. Pictures load through handler.
 */
public class TwitterAdapter extends ArrayListAdapter<TwitterRow>
{
	private final Handler handler;

	public TwitterAdapter(Context context, Handler handler)
	{
		super(context);
		this.handler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row each time, so that a picture still loading lands on its own row.
		View row = LayoutInflater.from(context).inflate(R.layout.twitter_row, parent, false);
		// The '@' is added here because the data holds the screen name without it.
		Tweet tweet = itemAtIndex(position).tweet;
		((TextView) row.findViewById(R.id.twitter_item_name)).setText("@" + tweet.user);
		((TextView) row.findViewById(R.id.twitter_item_date)).setText(tweet.time);
		((TextView) row.findViewById(R.id.twitter_item_text)).setText(tweet.content);
		ImageView thumb = (ImageView) row.findViewById(R.id.social_item_thumb);
		// The listener holds this row's own ImageView, so an image that arrives late sets only
		// that view, never a recycled one.
		ThumbnailCache.retreiveImage(handler, tweet.imageUrl, new ImageCacheSetter(thumb), thumb);
		return row;
	}
}
