package com.belravel.nba.mobile.analytics.events;

import com.belravel.common.android.thirdparty.AuthenticationType;

/**
 * Posted on the default RxBus when an SSO sign-in starts, with the kind of login it reports.
 */
public class AnalyticsEventSSOLogin
{
	/**
	 * Final, so each posted event keeps the login type it was made with.
	 */
	public final AuthenticationType loginType;

	public AnalyticsEventSSOLogin(AuthenticationType loginType)
	{
		this.loginType = loginType;
	}
}
