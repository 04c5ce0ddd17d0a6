package com.belravel.nba.mobile.accounts.api.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Why a call to the sign-in server failed, as its error body says:
 * {"ErrorCode": "INVALID_CREDS", "ErrorTitle": "...", "ErrorMessage": "..."}.
 */
public class SSOErrorResponse
{
	public enum APIErrorCode
	{
		/** The third-party account is linked to no app account: the user has to register. */
		NO_YC_ACCOUNT,
		/** The account or password is wrong. */
		INVALID_CREDS,
		/** The third-party account could not be looked up. */
		LOOKUP_FAILED,
		UNKNOWN;

		public static APIErrorCode fromString(String s)
		{
			for (APIErrorCode code : values())
			{
				// Matching ignores case, so "invalid_creds" gives INVALID_CREDS. Null or an
				// unlisted code gives UNKNOWN.
				if (code.name().equalsIgnoreCase(s))
					return code;
			}
			return UNKNOWN;
		}
	}

	public static final String DEFAULT_TITLE = "Sign In Error";
	public static final String DEFAULT_MESSAGE = "There was a problem reaching the sign in service. Please try again later.";

	public APIErrorCode errorCode = APIErrorCode.UNKNOWN;
	public String errorTitle = DEFAULT_TITLE;
	public String errorMessage = DEFAULT_MESSAGE;

	public SSOErrorResponse()
	{
	}

	public SSOErrorResponse(APIErrorCode errorCode, String errorTitle, String errorMessage)
	{
		this.errorCode = errorCode;
		this.errorTitle = errorTitle;
		this.errorMessage = errorMessage;
	}

	/** Reads an error body; a body that is missing or not such an object keeps the defaults. */
	public static SSOErrorResponse fromBody(String body)
	{
		SSOErrorResponse response = new SSOErrorResponse();
		try
		{
			// JSON that is not an object, such as an array, throws here, and the defaults stand.
			JsonObject json = JsonParser.parseString(body).getAsJsonObject();
			// A missing ErrorCode reads as "", which gives UNKNOWN.
			response.errorCode = APIErrorCode.fromString(text(json, "ErrorCode", ""));
			response.errorTitle = text(json, "ErrorTitle", DEFAULT_TITLE);
			response.errorMessage = text(json, "ErrorMessage", DEFAULT_MESSAGE);
		}
		catch (RuntimeException e)
		{
			// not JSON: the defaults stand
		}
		return response;
	}

	/**
	 * JSON null counts as absent. Fields are set one at a time: if ErrorTitle is an object,
	 * ErrorCode is still set while the title and message keep the defaults.
	 */
	private static String text(JsonObject json, String name, String fallback)
	{
		JsonElement value = json.get(name);
		return value == null || value.isJsonNull() ? fallback : value.getAsString();
	}
}
