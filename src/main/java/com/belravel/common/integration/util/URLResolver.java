package com.belravel.common.integration.util;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's links.
 */
public interface URLResolver
{
	enum LaunchType
	{
		/** Start the resolved screen. */
		LAUNCH,
		/** Start the resolved screen in place of the current one. */
		REPLACE_TOP,
		/** Only return the intent. */
		DO_NOT_LAUNCH
	}

	/**
	 * Resolves url to its screen's intent and, depending on launchType, starts it.
	 */
	Intent intentForUrl(String url, Context context, LaunchType launchType);
}
