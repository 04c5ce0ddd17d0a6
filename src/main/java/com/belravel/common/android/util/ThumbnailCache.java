package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small images (thumbnails) loaded over HTTP and kept in memory by URL.
 */
public class ThumbnailCache
{
	private static final String TAG = "ThumbnailCache";
	/**
	 * Holds at most 64 images counted per entry, not by size.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);

	/**
	 * Hands the image at url to listener with callbackObj: at once when cached, else on handler's
	 * thread once loaded. An empty url or a failed load calls nothing.
	 */
	public static void retreiveImage(final Handler handler, final String url,
			final ImageCache.ImageCacheListener listener, final Object callbackObj)
	{
		if (url == null || url.isEmpty())
			return;
		Bitmap cached = cache.get(url);
		if (cached != null)
		{
			// A hit calls back synchronously on the caller's thread, not on handler's.
			listener.onImageRetreived(url, cached, callbackObj);
			return;
		}
		// One thread per miss. Two requests for the same url before it is cached both download it.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final Bitmap image;
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Allows 15 s to connect and 15 s per read. The catch below turns a timeout
					// into a logged failure with no callback.
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					try (InputStream in = connection.getInputStream())
					{
						image = BitmapFactory.decodeStream(in);
					}
					finally
					{
						connection.disconnect();
					}
				}
				catch (Exception e)
				{
					Log.w(TAG, "image load failed: " + url, e);
					return;
				}
				// decodeStream gives null for data that isn't an image, so nothing is cached and
				// nothing is called.
				if (image == null)
					return;
				// Cached from the worker thread; LruCache is thread-safe.
				cache.put(url, image);
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						listener.onImageRetreived(url, image, callbackObj);
					}
				});
			}
		}).start();
	}
}
