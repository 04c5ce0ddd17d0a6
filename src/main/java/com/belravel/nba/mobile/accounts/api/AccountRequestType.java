package com.belravel.nba.mobile.accounts.api;

/**
 * The calls that BelravelAccountManager makes to the sign-in server, named in the answers that its
 * listeners get.
 */
public enum AccountRequestType
{
	/**
	 * Each answer names its call, so one listener can tell several calls apart.
	 */
	AUTHENTICATE,
	REGISTER,
	LINK_ACCOUNT,
	UNLINK_ACCOUNT,
	GET_COMBINED_PROFILE
}
