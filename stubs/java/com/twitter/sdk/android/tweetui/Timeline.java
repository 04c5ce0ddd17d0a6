/*
 * Stand-in for the Twitter kit's Timeline (com.twitter.sdk.android.tweetui), which can't be had
 * here. Twitter's servers can't be reached, so a timeline only tells which tweets it would show.
 */
package com.twitter.sdk.android.tweetui;

public interface Timeline<T>
{
	/** What the timeline would show, in words. */
	String describe();
}
