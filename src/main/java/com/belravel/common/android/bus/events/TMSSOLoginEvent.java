package com.belravel.common.android.bus.events;

import com.belravel.common.android.util.YCUrl;

/**
 * Posted on the default bus when a ticketing sign-in should sign the user in to the app's SSO: the
 * account manager links the ticketing account with the token to the signed-in user, or signs in with
 * it when no one is signed in; going on to the feature is left to the screen that posted it.
 */
public class TMSSOLoginEvent
{
	/**
	 * Which account this token belongs to is given by hostToken.
	 */
	public final String token;
	/** The feature link that asked for the sign-in, or null. */
	public final YCUrl featureUrl;
	public final boolean embeddedMode;
	/** True when token is the ticketing (host) account's token, false for the team (Archtics) account's. */
	public final boolean hostToken;
	public final String featureId;

	/**
	 * All fields are final, so a posted event keeps the values it was made with.
	 */
	public TMSSOLoginEvent(String token, YCUrl featureUrl, boolean embeddedMode, boolean hostToken, String featureId)
	{
		this.token = token;
		this.featureUrl = featureUrl;
		this.embeddedMode = embeddedMode;
		this.hostToken = hostToken;
		this.featureId = featureId;
	}
}
