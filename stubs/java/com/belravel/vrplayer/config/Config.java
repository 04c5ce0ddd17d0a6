/*
 * Stand-in for the VR player's settings (com.belravel.vrplayer, a renderer that can't run here):
 * the title, colours and disclaimer of its screen, and the link resolver that opens it.
 */
package com.belravel.vrplayer.config;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.vrplayer.VRPlayerActivity;

public class Config
{
	private static String activityTitle = "";
	private static int primaryColor;
	private static int secondaryColor;
	private static int disclaimerString;

	public static void setActivityTitle(String title)
	{
		activityTitle = title;
	}

	/** A colour resource: the title's colour. */
	public static void setPrimaryColor(int colorRes)
	{
		primaryColor = colorRes;
	}

	/** A colour resource: the disclaimer's colour. */
	public static void setSecondaryColor(int colorRes)
	{
		secondaryColor = colorRes;
	}

	/** A string resource: the disclaimer shown before playing. */
	public static void setDisclaimerString(int stringRes)
	{
		disclaimerString = stringRes;
	}

	/** Opens the player for links of the feature; the link's url is the video to play. */
	public static AbstractYcUrlResolver getURLResolver(final String feature)
	{
		return new AbstractYcUrlResolver()
		{
			@Override
			public Intent resolve(YCUrl ycUrl, Context context)
			{
				return new Intent(context, VRPlayerActivity.class)
						.putExtra(VRPlayerActivity.EXTRA_TITLE, activityTitle)
						.putExtra(VRPlayerActivity.EXTRA_PRIMARY_COLOR, primaryColor)
						.putExtra(VRPlayerActivity.EXTRA_SECONDARY_COLOR, secondaryColor)
						.putExtra(VRPlayerActivity.EXTRA_DISCLAIMER, disclaimerString)
						.putExtra(VRPlayerActivity.EXTRA_VIDEO_URL, ycUrl.getQueryParameter("url"));
			}

			@Override
			public String[] getFeatures()
			{
				return new String[]{feature};
			}
		};
	}
}
