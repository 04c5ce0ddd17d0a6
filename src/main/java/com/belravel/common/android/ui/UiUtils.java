package com.belravel.common.android.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions for laying out views in code.
 */
public class UiUtils
{
	/** The number of pixels that the given density-independent pixels take on this screen. */
	public static int pixelsFromDips(float dips, Context context)
	{
		// Rounded to nearest: at density 1.5, 10 dp gives 15 px and 1 dp gives 2.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
				context.getResources().getDisplayMetrics()));
	}
}
