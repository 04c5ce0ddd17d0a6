/*
 * Stand-in for the Twitter kit's tweet composer (com.twitter.sdk.android.tweetcomposer), which
 * can't be had here. The builder makes a plain send intent that asks for a tweet with the text;
 * any app that sends text can take it, and reports RESULT_OK when the text was sent.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

public class TweetComposer
{
	public static class Builder
	{
		private String text = "";

		public Builder(Context context)
		{
		}

		public Builder text(String text)
		{
			this.text = text;
			return this;
		}

		/** An intent asking for a tweet with the text. */
		public Intent createIntent()
		{
			return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		}
	}
}
