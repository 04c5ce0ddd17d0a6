package com.belravel.common.android.util;

import android.content.Context;
import android.content.Intent;

/**
 * Turns the links of its features (or actions) into the intent that opens them.
 */
public abstract class AbstractYcUrlResolver
{
	/** The intent for the link, or null when it can't be opened. */
	public abstract Intent resolve(YCUrl ycUrl, Context context);

	/** The feature (or action) names this resolver answers for. */
	public abstract String[] getFeatures();
}
