/*
 * Copies the four strings of a parsed Tweet so that the tweet can travel as a Serializable intent
 * extra.
 */
package com.belravel.nba.mobile.twitter.tweet;

import com.belravel.nba.mobile.twitter.data.Tweet;

import java.io.Serializable;

/**
 * A tweet as an intent extra for TweetActivity.
 */
public class TweetData implements Serializable
{
	/**
	 * Fixed, so the serial id does not change when the class changes.
	 */
	private static final long serialVersionUID = 1L;

	public final String time;
	public final String user;
	public final String content;
	public final String imageUrl;

	public TweetData(Tweet tweet)
	{
		time = tweet.time;
		user = tweet.user;
		content = tweet.content;
		imageUrl = tweet.imageUrl;
	}
}
