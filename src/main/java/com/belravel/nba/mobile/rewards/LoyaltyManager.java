package com.belravel.nba.mobile.rewards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.belravel.nba.mobileapp.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The loyalty program: the user's actions are reported to the app's server, which awards them.
 */
public class LoyaltyManager
{
	private static final String TAG = "LoyaltyManager";

	public enum UserActionType
	{
		TWEET
	}

	public static class UserAction
	{
		public final UserActionType type;

		public UserAction(UserActionType type)
		{
			this.type = type;
		}
	}

	/**
	 * Posts the action (form field action) to config_base_url plus LOYALTY_REPORT_PATH, off the
	 * main thread; a failed report is logged.
	 */
	public static void reportAction(Context context, final UserAction action)
	{
		final String url = context.getString(R.string.config_base_url) + context.getString(R.string.LOYALTY_REPORT_PATH);
		// Runs on its own thread because the network call blocks. The caller never learns the
		// result.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Allows 15 000 ms each to connect and to read, so an unresponsive server ends
					// the thread instead of holding it.
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					connection.setDoOutput(true);
					// The body is one form field, for example action=TWEET, encoded as UTF-8.
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = connection.getOutputStream())
					{
						out.write(("action=" + action.type.name()).getBytes(StandardCharsets.UTF_8));
					}
					// Reading the response code waits for the server's answer. Any code, even an
					// error, is only logged.
					int code = connection.getResponseCode();
					connection.disconnect();
					Log.i(TAG, "reported " + action.type + ": HTTP " + code);
				}
				catch (Exception e)
				{
					// A failure is logged and dropped, and nothing retries it.
					Log.w(TAG, "report failed: " + action.type, e);
				}
			}
		}).start();
	}

	/**
	 * The intent that opens the user's loyalty hub: its page on the app's server (config_base_url
	 * plus LOYALTY_HUB_PATH), with the title and the sections it should open on as extras.
	 */
	public static Intent initUserHub(Context context, boolean showRewards, boolean showHistory, String title)
	{
		Uri hub = Uri.parse(context.getString(R.string.config_base_url) + context.getString(R.string.LOYALTY_HUB_PATH));
		// This only builds the intent; the caller starts it.
		return new Intent(Intent.ACTION_VIEW, hub)
				.putExtra(Intent.EXTRA_TITLE, title)
				.putExtra("show rewards", showRewards)
				.putExtra("show history", showHistory);
	}
}
