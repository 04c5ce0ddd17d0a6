package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;

/**
 * The app's image caches. Holds the callback through which they hand over a retrieved image, and
 * keeps full-size images (such as promo backgrounds) in memory by URL once loaded.
 */
public class ImageCache
{
	/**
	 * Holds at most 16 images counted per entry, not by bytes; the least recently used one is
	 * dropped first.
	 */
	private static final LruCache<String, Bitmap> images = new LruCache<String, Bitmap>(16);

	public interface ImageCacheListener
	{
		/** Called on the handler's thread with the image for url and the object the caller passed. */
		void onImageRetreived(String url, Bitmap img, Object callbackObj);
	}

	public static boolean containsImageForUrl(String url)
	{
		// A null url gives false, since LruCache.get throws on a null key.
		return url != null && images.get(url) != null;
	}

	/** The image kept for url, null when none is. */
	public static Bitmap cachedImageForUrl(String url)
	{
		return url == null ? null : images.get(url);
	}

	/**
	 * Loads the image at url (as ThumbnailCache does), keeps it, and hands it to listener with
	 * callbackObj on handler's thread. An empty url or a failed load calls nothing.
	 */
	public static void retreiveImage(Handler handler, String url, final ImageCacheListener listener, Object callbackObj)
	{
		ThumbnailCache.retreiveImage(handler, url, new ImageCacheListener()
		{
			@Override
			public void onImageRetreived(String url, Bitmap img, Object callbackObj)
			{
				// Kept here as well as in ThumbnailCache, so containsImageForUrl is true
				// afterwards. On a thumbnail hit this runs at once on the caller's thread.
				images.put(url, img);
				listener.onImageRetreived(url, img, callbackObj);
			}
		}, callbackObj);
	}
}
