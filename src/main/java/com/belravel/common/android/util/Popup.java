package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

/**
 * Message dialogs.
 */
public class Popup
{
	/** A message with an OK button. */
	public static void popup(Context context, String title, String message)
	{
		// Shown at once, so call it on the main thread.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
	}

	/** A message, shown on the handler's thread, whose one button runs the action. */
	public static void actionPopup(final Activity activity, Handler handler, final String title, final String message,
			final Runnable action, final String buttonText)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The activity may be finishing by the time the post runs, and a dialog shown then
				// would fail, so it is skipped.
				if (activity.isFinishing())
					return;
				// Back can't dismiss it, so it closes only through its button, which runs the
				// action.
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
						.setPositiveButton(buttonText, (dialog, which) -> action.run()).show();
			}
		});
	}

	/** A question with two buttons, each running its action. */
	public static void actionPopupNoCancel(Activity activity, String title, String message, final Runnable positiveAction,
			String positiveText, final Runnable negativeAction, String negativeText, boolean cancelable)
	{
		// With cancelable true, dismissing by back or by touching outside runs neither action.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
				.setPositiveButton(positiveText, (dialog, which) -> positiveAction.run())
				.setNegativeButton(negativeText, (dialog, which) -> negativeAction.run()).show();
	}
}
