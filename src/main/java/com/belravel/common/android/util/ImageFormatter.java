package com.belravel.common.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Fits images to the screen.
 */
public class ImageFormatter
{
	/**
	 * Shows the image across the view's full width, its height following the image's aspect
	 * ratio (the width being the screen's).
	 */
	public static void setFullWidthImage(Bitmap image, ImageView view, Context context)
	{
		if (image == null || view == null)
			return;
		int width = context.getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A zero-width image would divide by zero, and a view without params has nothing to
		// resize. Both still get the image.
		if (params != null && image.getWidth() > 0)
		{
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// The long product avoids int overflow. For example, width 1080 and an 800x600 image
			// give a height of 810.
			params.height = (int) ((long) width * image.getHeight() / image.getWidth());
			view.setLayoutParams(params);
		}
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageBitmap(image);
	}
}
