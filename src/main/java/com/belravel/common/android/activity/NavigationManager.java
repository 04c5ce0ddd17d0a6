package com.belravel.common.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens from any context.
 */
public class NavigationManager
{
	public static void startActivity(Context context, Intent intent)
	{
		// A context that is not an activity has no task to start in, so Android requires NEW_TASK
		// there.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Starts the intent and, when finishCurrent is set, closes the screen it was started from. */
	public static void replaceTopActivity(Context context, Intent intent, boolean finishCurrent)
	{
		// A null intent starts nothing and leaves the current screen open.
		if (intent == null)
			return;
		startActivity(context, intent);
		if (finishCurrent && context instanceof Activity)
			((Activity) context).finish();
	}
}
