/*
 * Stand-in for the Twitter kit's TwitterAuthClient (com.twitter.sdk.android.core.identity), which
 * can't be had here. Twitter's sign-in can't be reached from this machine: authorize logs the
 * request and reports to the callback that no user was authorized.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient
{
	private static final String TAG = "TwitterAuthClient";

	/** Asks the user of activity to authorize the app with Twitter. */
	public void authorize(Activity activity, Callback<TwitterSession> callback)
	{
		Log.i(TAG, "authorize requested by " + activity.getClass().getSimpleName());
		callback.failure(new TwitterAuthException("Twitter sign-in can't be reached"));
	}
}
