package com.belravel.common.android.analytics;

import android.util.Log;

import java.util.ArrayList;

/**
 * The app's analytics: events are recorded, in order, in the current session and logged.
 */
public class AnalyticsManager
{
	private static final String TAG = "AnalyticsManager";
	private static final ArrayList<String> sessionEvents = new ArrayList<String>();

	/** Records an event of the screen major (with its detail minor) in the current session. */
	public static synchronized void registerEvent(String major, String minor, String event)
	{
		String entry = major + "|" + minor + "|" + event;
		sessionEvents.add(entry);
		Log.i(TAG, "event " + entry);
	}
}
