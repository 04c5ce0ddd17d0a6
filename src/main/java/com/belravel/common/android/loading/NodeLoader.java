package com.belravel.common.android.loading;

import com.belravel.common.android.xml.Node;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the app's XML documents (feeds and configs) from the server.
 */
public class NodeLoader
{
	/** Loads the XML document at url and returns its root; blocks, so call it off the main thread. */
	public static Node load(String url) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 15 seconds each for connecting and for reading, so a stalled server throws instead of
		// blocking forever.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try
		{
			// Any status other than 200 counts as a failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode());
			try (InputStream in = connection.getInputStream())
			{
				return Node.parse(in);
			}
		}
		finally
		{
			// Runs on success and failure alike.
			connection.disconnect();
		}
	}
}
