package com.belravel.common.android.bus.events;

/**
 * Posted on the default bus when a third-party sign-in screen, opened as a gate of an SSO sign-in,
 * has signed the user in: token is that account's token.
 */
public class ThirdPartyWebLoginEvent
{
	public final String token;

	/**
	 * The token is carried exactly as the sign-in screen gave it.
	 */
	public ThirdPartyWebLoginEvent(String token)
	{
		this.token = token;
	}
}
