/*
 * Stand-in for the Twitter kit's Result (com.twitter.sdk.android.core), which can't be had here:
 * the data that a successful kit call gives.
 */
package com.twitter.sdk.android.core;

public class Result<T>
{
	public final T data;

	public Result(T data)
	{
		this.data = data;
	}
}
