/*
 * Stand-in for the AR module's permission gate (com.belravel.celticsar, built on a game engine that
 * can't run here): it reads the access ticket that the app stored as sso_ticket in
 * "<package>.v2.playerprefs" and shows whether it has one. It asks for no permission and starts no AR.
 */
package com.belravel.celticsar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class PermissionGateActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("AR");
		String ticket = getSharedPreferences(getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
				.getString("sso_ticket", null);
		TextView text = new TextView(this);
		text.setBackgroundColor(0xFFFFFFFF);
		text.setTextColor(0xFF1B1B1B);
		text.setText(ticket == null || ticket.isEmpty()
				? "AR experience: no access ticket, sign in first."
				: "AR experience: access ticket received.");
		setContentView(text);
	}
}
