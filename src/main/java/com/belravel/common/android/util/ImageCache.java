package com.belravel.common.android.util;

import android.graphics.Bitmap;

/**
 * The app's image caches. Holds the callback through which they hand over a retrieved image.
 */
public class ImageCache
{
	public interface ImageCacheListener
	{
		/** Called on the handler's thread with the image for url and the object the caller passed. */
		void onImageRetreived(String url, Bitmap img, Object callbackObj);
	}
}
