package com.belravel.common.android.ui.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ui.ViewFormatter;

/**
 * Base of the app's screens. onCreate sets up the main-thread handler, the formatter and the title
 * bar, then calls populateViews() and populateTitlebar(), so a subclass that needs its intent
 * extras in those calls reads them before super.onCreate.
 */
public class YinzMenuActivity extends YinzActivity implements View.OnClickListener
{
	protected Titlebar titlebar;
	protected Handler mainHandler;
	protected ViewFormatter format;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mainHandler = new Handler(Looper.getMainLooper());
		format = new ViewFormatter();
		titlebar = new Titlebar(this);
		populateViews();
		populateTitlebar();
	}

	/** Sets the content view and binds its views. */
	protected void populateViews()
	{
	}

	/** Fills the title bar: title and buttons. */
	protected void populateTitlebar()
	{
	}

	/** Clicks of the screen's views and title bar buttons; subclasses handle theirs, then call super. */
	@Override
	public void onClick(View view)
	{
	}

	/** String resource of the screen's analytics name, 0 for none. */
	protected int getAnalyticsMajorResource()
	{
		return 0;
	}

	public String getAnalyticsMajorString()
	{
		int res = getAnalyticsMajorResource();
		return res == 0 ? "" : getString(res);
	}

	public String getAnalyticsMinorString()
	{
		return "";
	}
}
