package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.belravel.common.android.bus.events.TMSSOLoginEvent;
import com.belravel.common.android.bus.events.TMSSOLogoutEvent;
import com.belravel.common.android.loading.NodeLoader;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobileapp.R;
import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Subscription;
import rx.functions.Action1;

/**
 * The user's SSO account: the SSO config (which features want which accounts, their landing
 * promos and the sign-in workflows), the signed-in user's access ticket and the third-party
 * accounts linked to it, both kept across starts. Sign-in, registration and account links go to
 * the sign-in server at config_base_url; each answer reaches the caller's AccountRequestListener
 * on the main thread.
 *
 * The sign-in server's calls (POSTed forms; a failure answers with the error body that
 * SSOErrorResponse reads):
 * - sso/login {Email, Password}: signs in to an app account;
 * - sso/register {the registration form's fields by key}: makes an app account and signs in;
 * - sso/ticket {Type, AccountId, Token}: signs in to the app account linked to a third-party one;
 * - sso/link {Ticket, Type, AccountId, Token}: links a third-party account to the signed-in user.
 * Each success answers the JSON {Ticket, Profile: {Email, FirstName, LastName}, LinkedAccounts: [type, ...]}.
 */
public class BelravelAccountManager
{
	private static final String TAG = "SSO";
	private static final String PREFS_NAME = "belravel sso account";
	private static final String PREF_TICKET = "access ticket";
	private static final String PREF_LINKED = "linked accounts";

	/** The answers of the sign-in calls. */
	public interface AccountRequestListener
	{
		void onSuccess(AccountRequestType requestType, Object response);

		/** responseCode is the server's HTTP code, 0 when no answer came. */
		void onFailure(AccountRequestType requestType, int responseCode, SSOErrorResponse errorResponse);
	}

	private static class SessionResponse
	{
		@SerializedName("Ticket")
		String ticket;
		@SerializedName("Profile")
		ProfileData profile;
		@SerializedName("LinkedAccounts")
		List<String> linkedAccounts;
	}

	private static final OkHttpClient http = new OkHttpClient();
	private static final Gson gson = new Gson();

	private static Context appContext;
	/**
	 * volatile, so a config set by loadConfig on a background thread is seen by readers on the
	 * main thread.
	 */
	private static volatile SSOConfigData config;
	private static String accessTicket;
	/**
	 * This set is also the lock for accessTicket; every read or write of either holds it.
	 */
	private static final Set<AuthenticationType> linkedAccounts = EnumSet.noneOf(AuthenticationType.class);
	private static Subscription ticketingSubscription;

	/**
	 * Restores the stored sign-in and loads the SSO config from config_base_url plus
	 * LOADING_PATH_SSO_CONFIG. It waits for the server: call it off the main thread, before any
	 * SSO screen opens. False when the config could not be loaded.
	 */
	public static boolean loadConfig(Context context)
	{
		appContext = context.getApplicationContext();
		SharedPreferences prefs = prefs();
		synchronized (linkedAccounts)
		{
			accessTicket = prefs.getString(PREF_TICKET, null);
			linkedAccounts.clear();
			// Stored as comma-joined AuthenticationType names, and "" when none. "".split(",")
			// yields one empty string, which the length check skips.
			for (String type : prefs.getString(PREF_LINKED, "").split(","))
			{
				if (type.length() > 0)
					linkedAccounts.add(AuthenticationType.fromString(type));
			}
		}

		// Subscribed before the config load, so ticketing events are handled even when the load
		// fails. Later calls do not subscribe again.
		listenToTicketing();

		try
		{
			// NodeLoader.load waits for the server; any exception, including a parse failure,
			// leaves the previous config and answers false.
			config = new SSOConfigData(NodeLoader.load(url(appContext.getString(R.string.LOADING_PATH_SSO_CONFIG))));
			return true;
		}
		catch (Exception e)
		{
			DLog.v(TAG, "SSO config load failed: " + e);
			return false;
		}
	}

	public static boolean isUserAuthenticated()
	{
		return getCachedAccessTicket() != null;
	}

	/** The signed-in user's access ticket, null when no one is signed in. */
	public static String getCachedAccessTicket()
	{
		synchronized (linkedAccounts)
		{
			return accessTicket;
		}
	}

	/** The landing promo of a feature, looked up by its canonical key or, for a custom feature, its raw key. */
	public static SSOConfigData.PromoConfig getLandingPromoConfig(String featureKey)
	{
		SSOConfigData.SSOFeatureType type = SSOConfigData.SSOFeatureType.fromString(featureKey);
		// Known features are stored under their canonical key, so "Tickets" and "tickets" find the
		// same promo. Any other key is used unchanged.
		String key = type == SSOConfigData.SSOFeatureType.UNKNOWN ? featureKey : SSOConfigData.SSOFeatureType.toString(type);
		return config.promos.get(key);
	}

	/** The configured workflow of the type, null when there is none. */
	public static SSOConfigData.Workflow getWorkflow(SSOConfigData.WorkflowType type)
	{
		return config.workflows.get(SSOConfigData.WorkflowType.toString(type));
	}

	public static SSOConfigData.AuthAccount getAuthAccountConfig(AuthenticationType type)
	{
		return config.getAuthAccount(type);
	}

	/**
	 * Whether the user has accepted the terms of the feature's sign-in: true when none of its
	 * workflows carries an AccountDisclaimer, or once the user has an account (whose registration
	 * or sign-in accepted them).
	 */
	public static boolean userHasAcceptedTnCs(SSOConfigData.SSOFeatureType featureType)
	{
		// Once signed in, the terms count as accepted for every feature.
		if (isUserAuthenticated())
			return true;
		for (SSOConfigData.Workflow workflow : config.workflows.values())
		{
			if (workflow.termsData != null && SSOConfigData.SSOFeatureType.fromString(workflow.featureKey) == featureType)
				return false;
		}
		return true;
	}

	/** Whether the user is signed in and every account that the feature requires is linked. */
	public static boolean isFeatureAuthenticated(SSOConfigData.SSOFeatureType featureType)
	{
		if (!isUserAuthenticated())
			return false;
		// Every feature of that type must have its accounts linked. With no such feature, a
		// signed-in user passes.
		for (SSOConfigData.SSOFeature feature : config.features.values())
		{
			if (feature.type != featureType)
				continue;
			for (SSOConfigData.AuthAccount account : feature.requiredAccounts)
			{
				synchronized (linkedAccounts)
				{
					// BELRAVEL is the app account itself; being signed in already satisfies it.
					if (account.type != AuthenticationType.BELRAVEL && !linkedAccounts.contains(account.type))
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * Signs the user in: with an app account (BELRAVEL: the credentials' id and password) or with
	 * the app account linked to a third-party one. For FACEBOOK without credentials, the Facebook
	 * SDK's current access token is used. Answers AUTHENTICATE with the user's ProfileData.
	 */
	public static void authenticateUser(AuthenticationType type, AccountRequestListener listener, AccountCredentials credentials)
	{
		if (credentials == null && type == AuthenticationType.FACEBOOK && AccessToken.getCurrentAccessToken() != null)
			credentials = new AccountCredentials(AuthenticationType.FACEBOOK, AccessToken.getCurrentAccessToken().getToken());
		// The answer is posted rather than called directly, so the listener never runs before this
		// method returns.
		if (credentials == null)
		{
			failLater(AccountRequestType.AUTHENTICATE, listener);
			return;
		}

		FormBody.Builder body = new FormBody.Builder();
		if (type == AuthenticationType.BELRAVEL)
		{
			body.add("Email", credentials.accountId);
			body.add("Password", credentials.token);
			send("sso/login", body, AccountRequestType.AUTHENTICATE, listener);
		}
		else
		{
			body.add("Type", type.name());
			body.add("AccountId", credentials.accountId);
			body.add("Token", credentials.token);
			send("sso/ticket", body, AccountRequestType.AUTHENTICATE, listener);
		}
	}

	/** Makes an app account from the registration form's fields (by key) and signs in to it. Answers REGISTER. */
	public static void registerUser(AccountRequestListener listener, Map<String, String> fields)
	{
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> field : fields.entrySet())
			body.add(field.getKey(), field.getValue());
		send("sso/register", body, AccountRequestType.REGISTER, listener);
	}

	/** Links the third-party account to the signed-in user. Answers LINK_ACCOUNT. */
	public static void linkAccount(AccountRequestListener listener, AccountCredentials credentials)
	{
		if (credentials == null)
		{
			failLater(AccountRequestType.LINK_ACCOUNT, listener);
			return;
		}
		FormBody.Builder body = new FormBody.Builder();
		String ticket = getCachedAccessTicket();
		// When no one is signed in, an empty Ticket is sent and the server's answer decides.
		body.add("Ticket", ticket == null ? "" : ticket);
		body.add("Type", credentials.accountType.name());
		body.add("AccountId", credentials.accountId);
		body.add("Token", credentials.token);
		send("sso/link", body, AccountRequestType.LINK_ACCOUNT, listener);
	}

	private static void send(final String path, FormBody.Builder body, final AccountRequestType requestType, final AccountRequestListener listener)
	{
		Request request = new Request.Builder().url(url(path)).post(body.build()).build();
		DLog.v(TAG, "Calling " + path + " for " + requestType);
		http.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e)
			{
				DLog.v(TAG, path + " failed: " + e);
				failLater(requestType, listener);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				// The body is read on OkHttp's thread and the response is always closed. Only the
				// code and text cross to the main thread.
				final int code = response.code();
				final String text;
				try
				{
					text = response.body().string();
				}
				finally
				{
					response.close();
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run()
					{
						// Any non-2xx code counts as a failure, e.g. 401 or 500, with the server's
						// error body.
						if (code / 100 != 2)
						{
							listener.onFailure(requestType, code, SSOErrorResponse.fromBody(text));
							return;
						}
						SessionResponse session;
						try
						{
							session = gson.fromJson(text, SessionResponse.class);
						}
						catch (RuntimeException e)
						{
							session = null;
						}
						// A 2xx answer without a ticket, or one that is not JSON, still fails: it
						// keeps the code (e.g. 200) and gets the default error.
						if (session == null || session.ticket == null)
						{
							listener.onFailure(requestType, code, new SSOErrorResponse());
							return;
						}
						// The session is stored before onSuccess, so the listener already sees
						// isUserAuthenticated() as true.
						storeSession(session);
						listener.onSuccess(requestType, session.profile);
					}
				});
			}
		});
	}

	/**
	 * Replaces the ticket and the whole linked set with the server's answer. Accounts the answer
	 * omits are dropped.
	 */
	private static void storeSession(SessionResponse session)
	{
		ArrayList<String> names = new ArrayList<String>();
		synchronized (linkedAccounts)
		{
			accessTicket = session.ticket;
			linkedAccounts.clear();
			if (session.linkedAccounts != null)
			{
				for (String type : session.linkedAccounts)
				{
					linkedAccounts.add(AuthenticationType.fromString(type));
					// Names are stored as enum names, so loadConfig reads them back through the
					// same fromString.
					names.add(AuthenticationType.fromString(type).name());
				}
			}
		}
		// Written outside the lock; apply() saves in the background.
		prefs().edit().putString(PREF_TICKET, session.ticket).putString(PREF_LINKED, String.join(",", names)).apply();
	}

	/**
	 * The ticketing screen's SSO events: a ticketing sign-in (TMSSOLoginEvent) links that account to
	 * the signed-in user, or signs in with it when no one is; its sign-out (TMSSOLogoutEvent) drops
	 * the linked ticketing account.
	 */
	private static synchronized void listenToTicketing()
	{
		// synchronized with this check, so at most one subscription is ever made.
		if (ticketingSubscription != null)
			return;
		ticketingSubscription = RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
			@Override
			public void call(Object event)
			{
				if (event instanceof TMSSOLoginEvent)
					linkTicketing(((TMSSOLoginEvent) event).token);
				else if (event instanceof TMSSOLogoutEvent)
					dropLinkedAccount(AuthenticationType.TICKETMASTER);
			}
		});
	}

	private static void linkTicketing(String token)
	{
		AccountCredentials credentials = new AccountCredentials(AuthenticationType.TICKETMASTER, token);
		AccountRequestListener listener = new AccountRequestListener() {
			@Override
			public void onSuccess(AccountRequestType requestType, Object response)
			{
				DLog.v(TAG, "Ticketing account: " + requestType + " done");
			}

			@Override
			public void onFailure(AccountRequestType requestType, int responseCode, SSOErrorResponse errorResponse)
			{
				DLog.v(TAG, "Ticketing account: " + requestType + " failed, HTTP " + responseCode);
			}
		};
		// Whether to link or to sign in is decided when the event arrives, from the current
		// sign-in.
		if (isUserAuthenticated())
			linkAccount(listener, credentials);
		else
			authenticateUser(AuthenticationType.TICKETMASTER, listener, credentials);
	}

	/**
	 * Only the linked set changes; the access ticket stays, so the user remains signed in.
	 */
	private static void dropLinkedAccount(AuthenticationType type)
	{
		ArrayList<String> names = new ArrayList<String>();
		synchronized (linkedAccounts)
		{
			linkedAccounts.remove(type);
			for (AuthenticationType linked : linkedAccounts)
				names.add(linked.name());
		}
		prefs().edit().putString(PREF_LINKED, String.join(",", names)).apply();
	}

	/** Answers a call that could not be sent (no credentials, no server) with the default error. */
	private static void failLater(final AccountRequestType requestType, final AccountRequestListener listener)
	{
		// Posted even when already on the main thread, so the failure always arrives after the
		// caller returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				listener.onFailure(requestType, 0, new SSOErrorResponse());
			}
		});
	}

	private static String url(String path)
	{
		return appContext.getString(R.string.config_base_url) + path;
	}

	private static SharedPreferences prefs()
	{
		return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
