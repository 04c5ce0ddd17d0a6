package com.belravel.nba.mobile.home.cards.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The page indicator under a card pager; layouts place it by its class name.
 */
public class PageControl extends LinearLayout
{
	public PageControl(Context context)
	{
		super(context);
	}

	/**
	 * This is the constructor the layout inflater uses when the view is declared in XML.
	 */
	public PageControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
