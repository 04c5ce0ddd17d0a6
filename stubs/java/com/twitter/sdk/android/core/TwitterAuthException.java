/*
 * Stand-in for the Twitter kit's TwitterAuthException (com.twitter.sdk.android.core), which can't
 * be had here: a kit call that failed for want of an authorized user.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthException extends TwitterException
{
	public TwitterAuthException(String message)
	{
		super(message);
	}
}
