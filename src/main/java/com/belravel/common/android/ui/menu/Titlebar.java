package com.belravel.common.android.ui.menu;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.belravel.nba.mobileapp.R;

/**
 * The screen's title bar, kept in the activity's action bar: the title is the activity's title, and
 * icon buttons sit in a row at its right end.
 */
public class Titlebar
{
	private final AppCompatActivity activity;
	private final LinearLayout buttons;

	public Titlebar(AppCompatActivity activity)
	{
		this.activity = activity;
		buttons = new LinearLayout(activity);
		// The activity must have a support action bar; without one this is null.
		ActionBar bar = activity.getSupportActionBar();
		bar.setCustomView(buttons, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
		bar.setDisplayShowCustomEnabled(true);
	}

	/**
	 * Adds an icon button at the right end of the title bar (earlier buttons move left) and returns
	 * it; the button is the view R.id.view_button_titlebar_icon, labelled with the drawable's name
	 * less "icon_".
	 */
	public View setRightIconButton(int drawable, View.OnClickListener listener)
	{
		// Inflated with the row as parent but not attached, so the row's layout params apply until
		// addView attaches it.
		TextView button = (TextView) LayoutInflater.from(activity).inflate(R.layout.titlebar_icon_button, buttons, false);
		// The icon sits above the text.
		button.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
		// For example, icon_refresh gives the label "refresh".
		button.setText(activity.getResources().getResourceEntryName(drawable).replaceFirst("^icon_", ""));
		button.setOnClickListener(listener);
		// Appended to the row, which sits at the bar's end, so earlier buttons shift left.
		buttons.addView(button);
		return button;
	}
}
