/*
 * Stand-in for the VR player's screen (com.belravel.vrplayer, a renderer that can't run here): it
 * plays nothing and shows its title, its disclaimer and the video it was asked for, in the colours
 * that the app set (vrplayer.config.Config).
 */
package com.belravel.vrplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VRPlayerActivity extends Activity
{
	public static final String EXTRA_TITLE = "vr title";
	public static final String EXTRA_PRIMARY_COLOR = "vr primary color";
	public static final String EXTRA_SECONDARY_COLOR = "vr secondary color";
	public static final String EXTRA_DISCLAIMER = "vr disclaimer";
	public static final String EXTRA_VIDEO_URL = "vr video url";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		setTitle(title);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFFFFFFF);
		layout.addView(text(title, getIntent().getIntExtra(EXTRA_PRIMARY_COLOR, 0)));
		int disclaimer = getIntent().getIntExtra(EXTRA_DISCLAIMER, 0);
		layout.addView(text(disclaimer == 0 ? "" : getString(disclaimer), getIntent().getIntExtra(EXTRA_SECONDARY_COLOR, 0)));
		String video = getIntent().getStringExtra(EXTRA_VIDEO_URL);
		if (video != null)
			layout.addView(text("Video: " + video, getIntent().getIntExtra(EXTRA_SECONDARY_COLOR, 0)));
		setContentView(layout);
	}

	private TextView text(String text, int colorRes)
	{
		TextView view = new TextView(this);
		view.setText(text);
		if (colorRes != 0)
			view.setTextColor(getResources().getColor(colorRes, getTheme()));
		return view;
	}
}
