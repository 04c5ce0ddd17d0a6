package com.belravel.common.android.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Puts text into the views of a screen.
 */
public class ViewFormatter
{
	/** Sets the text of the TextView with the given id inside view; null shows as empty. */
	public void formatTextView(View view, int id, String text)
	{
		((TextView) view.findViewById(id)).setText(text == null ? "" : text);
	}
}
