package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.belravel.nba.mobileapp.R;

/**
 * The app's own look laid over the library's screens: the colour R.color.override_text_color,
 * when the app sets one that is not fully transparent, replaces the text colour of the views
 * handed to it.
 */
public class AppCustomizations
{
	private final int textColor;

	public AppCustomizations(Context context)
	{
		// Read once at construction, so a later configuration change is not picked up.
		textColor = context.getResources().getColor(R.color.override_text_color);
	}

	public void overrideTextColor(TextView view)
	{
		// Alpha 0 means the app set no override, so the view keeps its own colour.
		if (view != null && Color.alpha(textColor) != 0)
			view.setTextColor(textColor);
	}
}
