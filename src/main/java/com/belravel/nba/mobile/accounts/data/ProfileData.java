package com.belravel.nba.mobile.accounts.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user's profile as the sign-in server sends it with a successful answer.
 */
public class ProfileData implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Gson maps the server's capitalized keys onto these fields. A key missing from the answer
	 * leaves its field null.
	 */
	@SerializedName("Email")
	public String email;
	@SerializedName("FirstName")
	public String firstName;
	@SerializedName("LastName")
	public String lastName;
}
