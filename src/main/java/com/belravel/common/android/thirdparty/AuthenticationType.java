package com.belravel.common.android.thirdparty;

/**
 * The kinds of account a user signs in with or links: the app's own (BELRAVEL) and the third-party
 * services. The SSO config names them by these names.
 */
public enum AuthenticationType
{
	BELRAVEL,
	FACEBOOK,
	TWITTER,
	TICKETMASTER,
	FIVE_HUNDRED_FRIENDS,
	VERITIX,
	AMEX,
	ONESPORT,
	CLEENG,
	INVISION,
	APPLE,
	UNKNOWN;

	/**
	 * The type named by s, compared case-insensitively; 500 Friends also answers to "500_FRIENDS",
	 * the key the config uses for it. Null and unknown names give UNKNOWN.
	 */
	public static AuthenticationType fromString(String s)
	{
		if (s == null)
			return UNKNOWN;
		// Trimmed and upper-cased, so " twitter " gives TWITTER.
		String name = s.trim().toUpperCase();
		// Checked first, since no Java constant can be named 500_FRIENDS.
		if (name.equals("500_FRIENDS"))
			return FIVE_HUNDRED_FRIENDS;
		for (AuthenticationType type : values())
		{
			if (type.name().equals(name))
				return type;
		}
		return UNKNOWN;
	}
}
