/*
 * Stand-in for the Twitter kit's Callback (com.twitter.sdk.android.core), which can't be had
 * here: the outcome of a kit call, a result or an exception.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T>
{
	public abstract void success(Result<T> result);

	public abstract void failure(TwitterException exception);
}
