package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.thirdparty.AuthenticationType;

import java.io.Serializable;

/**
 * What signs a user in to an account: its type, the account's id (an email or member id, empty
 * when the token alone names the account, as Facebook's does) and its token or password.
 */
public class AccountCredentials implements Serializable
{
	/**
	 * Instances travel between activities as Serializable intent extras; the fixed
	 * serialVersionUID keeps an instance readable while its fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	public AuthenticationType accountType;
	public String accountId;
	public String token;

	public AccountCredentials(AuthenticationType accountType, String token)
	{
		// A token-only account gets an empty id here, not null.
		this(accountType, "", token);
	}

	public AccountCredentials(AuthenticationType accountType, String accountId, String token)
	{
		this.accountType = accountType;
		this.accountId = accountId;
		this.token = token;
	}
}
