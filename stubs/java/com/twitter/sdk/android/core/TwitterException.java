/*
 * Stand-in for the Twitter kit's TwitterException (com.twitter.sdk.android.core), which can't be
 * had here: a failed kit call.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException
{
	public TwitterException(String message)
	{
		super(message);
	}
}
