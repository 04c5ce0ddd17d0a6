/*
 * Verbose logging through android.util.Log; a null message prints as "null".
 */
package com.belravel.common.android.util;

import android.util.Log;

/**
 * The app's log.
 */
public class DLog
{
	public static void v(String tag, String message)
	{
		Log.v(tag, message == null ? "null" : message);
	}
}
