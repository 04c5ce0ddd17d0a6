package com.belravel.common.android.application;

import android.app.Application;

import com.belravel.common.integration.util.URLResolver;

/**
 * Base of the app's application class. urlResolver opens the app's links for code of the common
 * library and the integrations, which can't name the app's own resolver; the app sets it when it
 * starts.
 */
public class BaseApplication extends Application
{
	/**
	 * Null until the app sets it at start, so code that runs earlier sees null.
	 */
	public static URLResolver urlResolver;
}
