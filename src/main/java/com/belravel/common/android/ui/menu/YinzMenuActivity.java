package com.belravel.common.android.ui.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.AppCustomizations;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.nba.mobileapp.R;

/**
 * Base of the app's screens. onCreate sets up the main-thread handler, the formatter and the title
 * bar, then calls populateViews() and populateTitlebar(), so a subclass that needs its intent
 * extras in those calls reads them before super.onCreate.
 */
public class YinzMenuActivity extends YinzActivity implements View.OnClickListener
{
	/** Whether the app runs onboarding: its config loads and the launcher opens it when it has pages to show. */
	public static boolean ONBOARDING_ENABLED = true;

	protected Titlebar titlebar;
	protected Handler mainHandler;
	protected ViewFormatter format;
	protected LayoutInflater inflate;
	/** The spinner's overlay over the whole screen, made when first shown; it takes the clicks meant for the screen below. */
	protected View fullOverlayView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The base activity's own setup runs before the handler, formatter and title bar exist.
		super.onCreate(savedInstanceState);
		// Bound to the main looper, so postShowSpinner and postHideSpinner reach the UI thread
		// from whatever thread calls them.
		mainHandler = new Handler(Looper.getMainLooper());
		format = new ViewFormatter();
		inflate = LayoutInflater.from(this);
		// The title bar exists before either hook runs, so overrides of populateViews and
		// populateTitlebar can use it.
		titlebar = new Titlebar(this);
		// Runs on every create, including after a recreate; the views are bound before the title
		// bar is filled.
		populateViews();
		populateTitlebar();
	}

	/** Records a view of the screen each time it shows, when the screen has an analytics name. */
	@Override
	protected void onResume()
	{
		super.onResume();
		// An empty name, as from resource 0, sends no event at all.
		String major = getAnalyticsMajorString();
		if (!TextUtils.isEmpty(major))
			AnalyticsManager.registerEvent(major, getAnalyticsMinorString(), getString(R.string.analytics_event_screen_view));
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
		// 0 means no name. getString(0) would throw Resources.NotFoundException.
		return res == 0 ? "" : getString(res);
	}

	public String getAnalyticsMinorString()
	{
		return "";
	}

	public AppCustomizations getAppCustomizations()
	{
		return new AppCustomizations(this);
	}

	/** Shows the spinner over the whole screen, blocking its clicks. */
	public void showSpinner()
	{
		// Made once and then reused, so later calls only change its visibility and never stack a
		// second overlay.
		if (fullOverlayView == null)
		{
			FrameLayout overlay = new FrameLayout(this);
			// A semi-transparent black: alpha 0x66 of 0xFF is about 40%.
			overlay.setBackgroundColor(0x66000000);
			overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			// The listener makes the overlay consume touches, so the screen below gets none; they
			// arrive in onClick with the overlay as the view.
			overlay.setOnClickListener(this);
			((ViewGroup) findViewById(android.R.id.content)).addView(overlay, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			fullOverlayView = overlay;
		}
		// Touches views, so call it on the main thread; postShowSpinner does this from other
		// threads.
		fullOverlayView.setVisibility(View.VISIBLE);
	}

	public void hideSpinner()
	{
		// Before the first showSpinner there is no overlay, so this does nothing.
		if (fullOverlayView != null)
			fullOverlayView.setVisibility(View.GONE);
	}

	/** showSpinner on the main thread, from any thread. */
	public void postShowSpinner()
	{
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				showSpinner();
			}
		});
	}

	/** hideSpinner on the main thread, from any thread. */
	public void postHideSpinner()
	{
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				hideSpinner();
			}
		});
	}
}
