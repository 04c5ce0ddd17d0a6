package com.belravel.nba.mobile.util.config;

import com.belravel.common.android.util.config.BaseConfig;

/**
 * The app's feature switches, on top of the common library's device facts. The application sets
 * them when it starts.
 */
public class Config extends BaseConfig
{
	/** Feature pages in their redesigned form. */
	public static boolean USE_REDESIGN_FEATURE_PAGES = false;
	/** The hero video player on screens that show one. */
	public static boolean USE_HERO_PLAYER = false;
}
