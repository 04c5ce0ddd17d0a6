package com.belravel.common.android.util.config;

import android.content.res.Resources;

/**
 * Facts about the device that screens lay themselves out by.
 */
public class BaseConfig
{
	/** The width of the screen in pixels (in portrait, its narrow side). */
	public static int DISPLAY_WIDTH = Math.min(Resources.getSystem().getDisplayMetrics().widthPixels,
			Resources.getSystem().getDisplayMetrics().heightPixels);
}
