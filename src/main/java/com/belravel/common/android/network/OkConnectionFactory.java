package com.belravel.common.android.network;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The app's shared HTTP client.
 */
public class OkConnectionFactory
{
	/**
	 * 10 × 1024 × 1024 = 10,485,760 bytes of disk cache.
	 */
	private static final long CACHE_SIZE = 10 * 1024 * 1024;

	private static OkHttpClient cachedClient;

	/**
	 * One client for the whole app, made on first use, with a disk cache in the app's cache folder:
	 * Android points java.io.tmpdir at that folder when it starts the app.
	 */
	public static synchronized OkHttpClient getCachedClient()
	{
		// Synchronized, so two first callers can't build two clients on one cache folder.
		if (cachedClient == null)
		{
			File folder = new File(System.getProperty("java.io.tmpdir"), "http-cache");
			cachedClient = new OkHttpClient.Builder()
					.cache(new Cache(folder, CACHE_SIZE))
					.build();
		}
		return cachedClient;
	}
}
