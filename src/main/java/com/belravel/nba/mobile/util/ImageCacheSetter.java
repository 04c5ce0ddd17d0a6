/*
 * The image cache calls this listener with a retrieved bitmap, which it puts on the one ImageView
 * it was built with.
 */
package com.belravel.nba.mobile.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belravel.common.android.util.ImageCache;

/**
 * Sets a retrieved image on its ImageView.
 */
public class ImageCacheSetter implements ImageCache.ImageCacheListener
{
	private final ImageView imageView;

	public ImageCacheSetter(ImageView imageView)
	{
		this.imageView = imageView;
	}

	@Override
	public void onImageRetreived(String url, Bitmap img, Object callbackObj)
	{
		// The url and callbackObj go unused; each setter serves a single view.
		imageView.setImageBitmap(img);
	}
}
