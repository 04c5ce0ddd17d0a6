/*
 * Launches the ticketing SDK inside this screen and routes the user onward once a login is known.
 * onCreate reads intent extras and a configuration, logs out a session left by a different
 * consumer key when running as a gate, and calls configurePresence. configurePresence registers
 * this activity as the config listener and calls setConfig. onPresenceSdkConfigSuccessful then
 * starts the SDK in the fragment container, registers this activity as the login listener, and
 * either ends a gate, posts an SSO login event or jumps to an event or order. Login, logout and
 * member callbacks update the sign-out button and the shared preference file, and a logout that
 * leaves no backend logged in reruns configurePresence.
 */
package com.belravel.integrations.ticketmaster;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.picasso.Picasso;
import com.dranotix.presencesdk.PresenceEventOrders;
import com.dranotix.presencesdk.PresenceModuleDelegate;
import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.event_tickets.DirectionsModule;
import com.dranotix.presencesdk.event_tickets.ModuleBase;
import com.dranotix.presencesdk.event_tickets.MoreTicketActionsModule;
import com.dranotix.presencesdk.event_tickets.NAMWebPageSettings;
import com.dranotix.presencesdk.event_tickets.PSDKModule;
import com.dranotix.presencesdk.event_tickets.SeatUpgradesModule;
import com.dranotix.presencesdk.login.PresenceInternalLoginListener;
import com.dranotix.presencesdk.login.PresenceSdkConfigListener;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.TmxLoginNotifier;
import com.dranotix.presencesdk.login.TokenManager;
import com.dranotix.presencesdk.login.UserInfoManager;
import com.dranotix.presencesdk.venuenext.VenueNextModule;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.bus.events.TMSSOLoginEvent;
import com.belravel.common.android.bus.events.TMSSOLogoutEvent;
import com.belravel.common.android.bus.events.ThirdPartyWebLoginEvent;
import com.belravel.common.android.bus.events.TicketMasterLogOutEvent;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.integrations.ticketmaster.analytics.TMPresenceAnalyticsBroadcastReceiver;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceTicketScreenShown;
import com.belravel.integrations.ticketmaster.data.TMConfiguration;
import com.belravel.integrations.ticketmaster.data.TMModule;
import com.belravel.integrations.ticketmaster.data.TMModuleButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Acts as both config listener and login listener for the SDK, so the same instance receives
 * setConfig results and every login or logout callback after start.
 */
public class TicketMasterPresLauncherActivity extends YinzMenuActivity implements PresenceSdkConfigListener, PresenceInternalLoginListener {

    /**
     * Replaced in onCreate by the intent extra or the configuration colour before
     * configurePresence reads it.
     */
    private int brandingColor = -1;
    /**
     * When false and no event or order id is given, postLoginEvent finishes the screen after
     * posting, and a host token may be posted when there is no archtics token.
     */
    private boolean showTicketsScreen = true;
    private String eventId, orderId;
    private String featureId;
    /**
     * Filled from TokenManager when a session already exists, or from onLoginSuccessful keyed by
     * backend; postLoginEvent and endSSOGateLogin read them.
     */
    private String archticsToken, hostToken;
    /**
     * Assigned in onCreate and used by the member and logout callbacks to store and clear profile
     * fields.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor edit;
    private TMConfiguration config;
    private ImageView signOut;
    private final static String TAG = TicketMasterPresLauncherActivity.class.getSimpleName();
    public final static String EXTRA_SHOW_TICKETS = "TM PRESENCE show tickets";
    public final static String EXTRA_CONFIG_ID = "TM PRESENCE config id";
    public final static String EXTRA_ORDER_ID = "TM PRESENCE order id";
    public final static String EXTRA_EVENT_ID = "TM PRESENCE event id";
    public final static String EXTRA_BRANDING_COLOR = "TM PRESENCE BRANDING COLOR";
    public final static String EXTRA_FEATURE_ID = "TM sso feature id";
    public static final String EXTRA_SSO_GATE_LOGIN = "Login from SSO Gate";

    /**
     * Both are created in onCreate; configureAnalyticsReceiver and onDestroy check them for null
     * before use.
     */
    private LocalBroadcastManager localBroadcastManager = null;
    private TMPresenceAnalyticsBroadcastReceiver localBroadcastReceiver = null;
    /**
     * Passed unchanged in TMSSOLoginEvent together with isEmbeddedMode and featureId.
     */
    private YCUrl ycUrl;
    public static final String TM_SSO_PREFERENCES_FILE_NAME = "TM SSO pref file name";
    public static final String PRESENCE_CONSUMER_KEY = "TMPresence consumer key";
    public final static String EXTRA_FEATURE_URL = "TM PRESENCE Feature url";
    public final static String EXTRA_TM_SSO_EMBEDDED_MODE = "TM SSO feature embedded";
    private boolean isEmbeddedMode = false;
    /**
     * When true, a login found during configuration or reported later sends the user to urlString
     * and closes this screen, and a changed consumer key logs the old session out in onCreate.
     */
    public static final String GATE_FEATURE_ONLY = "TMPresence gate extra";
    private boolean presenceGate = false;
    private String urlString;
    public static final String PRESENCE_GATE_URL_STRING = "TMPresence url string";
    private boolean ssoGateLogin = false;
    /**
     * Stays US unless the configuration names the UK region; passed to setConfig.
     */
    private PresenceSDK.HostEnvironment deploymentRegion = PresenceSDK.HostEnvironment.US;

    /**
     * Reads every extra before the config branch, because that branch and the later callbacks read
     * the fields set here. Inside the branch the order is modules, region, colour, consumer-key
     * check, key storage, then configurePresence.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dranotix.pres.sdk.v1.R.layout.activity_ticketmaster_launcher);

        signOut = (ImageView) findViewById(com.dranotix.pres.sdk.v1.R.id.signOutButtonPresence);

        // These locals read the stored consumer key before it is overwritten at the end of the
        // config branch.
        final SharedPreferences pref = getSharedPreferences(TM_SSO_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = pref.edit();
        String storedConsumerKey = pref.getString(PRESENCE_CONSUMER_KEY, null);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastReceiver = new TMPresenceAnalyticsBroadcastReceiver();

        Intent intent = getIntent();
        // Without a config id the default configuration is used; either lookup may return null,
        // which finishes the activity below.
        if (intent.hasExtra(EXTRA_CONFIG_ID)) {
            config = TMConfigManager.getInstance().getConfigForID(intent.getStringExtra(EXTRA_CONFIG_ID));
        } else {
            config = TMConfigManager.getInstance().getDefaultConfiguration();
        }

        if (getIntent().hasExtra(GATE_FEATURE_ONLY)) {
            presenceGate = getIntent().getBooleanExtra(GATE_FEATURE_ONLY, false);
            DLog.v(TAG, "Login existing user : " + presenceGate);
        }

        // urlString is the destination endPresenceGate opens once a login is seen.
        if (getIntent().hasExtra(PRESENCE_GATE_URL_STRING)) {
            urlString = getIntent().getStringExtra(PRESENCE_GATE_URL_STRING);
            DLog.v(TAG, "Presence Gate url string : " + urlString);
        }

        if (intent.hasExtra(EXTRA_FEATURE_URL)) {
            ycUrl = (YCUrl) (intent.getSerializableExtra(EXTRA_FEATURE_URL));

            if (ycUrl != null) {
                DLog.v(TAG, "Found feature ycurl : " + ycUrl.toStringUrl());
            }
        }

        if (intent.hasExtra(EXTRA_TM_SSO_EMBEDDED_MODE)) {
            isEmbeddedMode = intent.getBooleanExtra(EXTRA_TM_SSO_EMBEDDED_MODE, false);
        }

        if (intent.hasExtra(EXTRA_FEATURE_ID)) {
            featureId = intent.getStringExtra(EXTRA_FEATURE_ID);
        }

        if (intent.hasExtra(EXTRA_SHOW_TICKETS)) {
            showTicketsScreen = intent.getBooleanExtra(EXTRA_SHOW_TICKETS, true);
        }

        if (intent.hasExtra(EXTRA_EVENT_ID)) {
            eventId = intent.getStringExtra(EXTRA_EVENT_ID);
        }

        if (intent.hasExtra(EXTRA_ORDER_ID)) {
            orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        }

        if (getIntent().hasExtra(EXTRA_SSO_GATE_LOGIN)) {
            ssoGateLogin = getIntent().hasExtra(EXTRA_SSO_GATE_LOGIN);
        }

        Log.d(TAG, "Is logged in? " + PresenceSDK.getPresenceSDK(getApplicationContext()).isLoggedIn());
        Log.d(TAG, "Show tickets screen: " + showTicketsScreen + " Should log into our SSO: " + (config != null && config.isLogInToSSO()));

        // The fields are set here for the callbacks, which run after onCreate returns.
        this.pref = getSharedPreferences(TM_SSO_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        this.edit = this.pref.edit();

        // Logging out from here leads to onLogoutSuccessful, which reruns configurePresence once
        // no backend is logged in.
        signOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PresenceSDK.getPresenceSDK(getApplicationContext()).isLoggedIn()) {
                    signOut.setVisibility(View.GONE);
                    PresenceSDK.getPresenceSDK(getApplicationContext()).logOut();
                }
            }
        });

        // With no configuration nothing is configured and the screen closes; the later callbacks
        // read config without a null check.
        if (config == null) {
            Log.d(TAG, "BACKEND NEEDS TO SET UP CONFIGS OR SERVER IS DOWN!!!");
            finish();
        } else {
            // The module delegate is only installed when the configuration lists at least one
            // module.
            if (config.getModules().size() > 0) {
                setUpModules();
            }

            if (config.getDeploymentRegion() != null &&
                    config.getDeploymentRegion().equals(TMConfiguration.TMDeploymentRegion.UK)) {
                deploymentRegion = PresenceSDK.HostEnvironment.UK;
            }

            // The extra wins when present; the configuration colour is used when the extra is
            // absent and as the fallback value of getIntExtra.
            if (intent.hasExtra(EXTRA_BRANDING_COLOR)) {
                brandingColor = getIntent().getIntExtra(EXTRA_BRANDING_COLOR, config.getBrandingColorInt());
            } else {
                brandingColor = config.getBrandingColorInt();
            }

            String currentConsumerKey = config.getHostKeys().getAndroidHostKey();

            // A different consumer key than the stored one means the existing login belongs to another host
            if (presenceGate) {
                // Example: stored key k1, current key k2, presenceGate true and a live session
                // give a logout before configuring, and k2 is stored below for the next launch.
                // With no stored key, or outside a gate, nothing is logged out.
                if (!TextUtils.isEmpty(storedConsumerKey)) {
                    if (!storedConsumerKey.equals(currentConsumerKey)) {
                        if (PresenceSDK.getPresenceSDK(getApplicationContext()).isLoggedIn()) {
                            signOut.setVisibility(View.GONE);
                            PresenceSDK.getPresenceSDK(getApplicationContext()).logOut();
                        }
                    }
                }
            }

            // Stored on every launch that has a config, so the next gate launch compares against
            // this host key.
            edit.putString(PRESENCE_CONSUMER_KEY, currentConsumerKey).apply();

            // Must come after brandingColor and deploymentRegion are set, since configurePresence
            // reads both.
            configurePresence();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Drops every SDK login listener so no callback reaches this finished activity, then removes
     * the analytics receiver registered in onPresenceSdkConfigSuccessful.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "On destroy ");
        TmxLoginNotifier.getInstance().unregisterAllLoginListeners();
        super.onDestroy();
        DLog.v(TAG, "Destroyed Analytics receiver");
        if (localBroadcastReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(localBroadcastReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stores the token by backend: ARCHTICS fills archticsToken and any other backend fills
     * hostToken. Routing then follows the same order as onPresenceSdkConfigSuccessful: SSO gate
     * first, then SSO linking, then a jump to an event or order. With presenceGate and a non-empty
     * urlString, finish has already been called when this routing runs.
     */
    @Override
    public void onLoginSuccessful(TMLoginApi.BackendName backendName, String token) {
        Log.d(TAG, "Inside onLoginSuccessful");

        // The view change is posted to the UI thread whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                signOut.setVisibility(View.VISIBLE);
            }
        });

        if (presenceGate) {
            //Welcome to Presence gate, user is logged in, leaving Presence gate for now.
            endPresenceGate();
        }

        DLog.v(TAG, "new logins");

        if (backendName == TMLoginApi.BackendName.ARCHTICS) {
            archticsToken = token;
        } else {
            hostToken = token;
        }

        // ssoGateLogin takes precedence over the SSO configuration, and each branch reads the
        // tokens set just above.
        if (ssoGateLogin) {
            //Welcome to Sso gate, user is logged in, leaving Sso gate for now.
            endSSOGateLogin();
        } else if (config.isLogInToSSO()) {
            DLog.v(TAG, "link existing logins to our SSO");
            postLoginEvent();
        } else {
            jumpToTMEventOrOrder();
        }
    }

    @Override
    public void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName) {
        //Tmx backend login window display event
    }

    @Override
    public void onLoginFailed(TMLoginApi.BackendName backendName, String message) {
        Log.d(TAG, "Inside onLoginFailed");
    }

    @Override
    public void onLoginCancelled(TMLoginApi.BackendName backendName) {
        Log.d(TAG, "Inside onLoginCancelled");
    }

    @Override
    public void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod loginMethod) {
        Log.d(TAG, "Inside onLoginMethodUsed");
    }

    @Override
    public void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName) {
        Log.d(TAG, "Inside onLoginForgotPasswordClicked");
    }

    @Override
    public void onRefreshTokenFailed(TMLoginApi.BackendName backendName) {
        //token refresh failed
    }

    @Override
    public void onTokenRefreshed(TMLoginApi.BackendName backendName, String token) {
        //token refresh successful
    }

    @Override
    public void onCacheCleared() {
        //event cache cleared
        Log.d(TAG, "Inside onCacheCleared");
    }

    /**
     * Copies the member profile into the SSO preference file. The country value depends on the
     * backend: ARCHTICS stores the archtics country name, HOST stores the host country standard
     * value, and any other backend leaves the earlier country in place. A null memberInfo writes
     * nothing.
     */
    @Override
    public void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo) {
        Log.d(TAG, "Inside onMemberUpdated");
        if (memberInfo != null) {
            edit.putString("email", memberInfo.getEmail());
            edit.putString("fname", memberInfo.getFirstName());
            edit.putString("lname", memberInfo.getLastName());
            edit.putString("id", memberInfo.getGlobalId());
            edit.putString("postalCode", memberInfo.getPostCode());
            edit.putString("language", memberInfo.getPreferredLanguage());
            if (backendName == TMLoginApi.BackendName.ARCHTICS) {
                edit.putString("country", memberInfo.getArchticsCountry().mName);
            } else if (backendName == TMLoginApi.BackendName.HOST) {
                edit.putString("country", memberInfo.getHostCountry().mStandard);
            }
            edit.putString("hMacId", memberInfo.getHmacId());
            edit.putBoolean("doNotSell", memberInfo.doNotSellFlag());
            // A single apply commits all the puts above together.
            edit.apply();
        }
    }

    /**
     * Removes the same profile keys that onMemberUpdated writes. The stored consumer key is kept,
     * so the next launch can still compare against it.
     */
    @Override
    public void onLogoutAllSuccessful() {
        Log.d(TAG, "Inside onLogoutAllSuccessful");
        Log.d(TAG, "User is logged in: " + PresenceSDK.getPresenceSDK(getApplicationContext()).isLoggedIn());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                signOut.setVisibility(View.GONE);
            }
        });

        edit.remove("email");
        edit.remove("fname");
        edit.remove("lname");
        edit.remove("postalCode");
        edit.remove("language");
        edit.remove("country");
        edit.remove("hMacId");
        edit.remove("doNotSell");
        edit.remove("id");
        edit.apply();
    }

    /**
     * An SSO logout event is posted only for the ARCHTICS backend under an SSO configuration. When
     * no backend is still logged in, configurePresence runs again so a fresh setConfig follows.
     * TicketMasterLogOutEvent is posted in every case.
     */
    @Override
    public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {
        Log.d(TAG, "Inside onLogoutSuccessful");

        if (config.isLogInToSSO() && backendName == TMLoginApi.BackendName.ARCHTICS) {
            RxBus.getInstance().post(new TMSSOLogoutEvent());
        }

        Log.d(TAG, "User is logged in: " + PresenceSDK.getPresenceSDK(getApplicationContext()).isLoggedIn());

        if (!PresenceSDK.getPresenceSDK(getApplicationContext()).isLoggedIn()) {
            configurePresence();
        }

        RxBus.getInstance().post(new TicketMasterLogOutEvent());
    }

    @Override
    public void onLogoutFailed(TMLoginApi.BackendName backendName, String message) {
        Log.d(TAG, "Inside onLogoutFailed");
    }

    /**
     * Both the config listener and all login listeners are removed first. Each setConfig round
     * therefore registers this activity afresh: configurePresence adds the config listener again,
     * and this method adds the login listener again after start.
     */
    @Override
    public void onPresenceSdkConfigSuccessful() {
        Log.d(TAG, "Inside onPresenceSdkConfigSuccessful");

        PresenceSDK.getPresenceSDK(getApplicationContext()).unregisterConfigListener(this);
        TmxLoginNotifier.getInstance().unregisterAllLoginListeners();

        // When a session exists, the tokens for both backends are read from TokenManager and
        // routed. The start call below runs in both branches, even when a branch has already
        // called finish.
        if (PresenceSDK.getPresenceSDK(getApplicationContext()).isLoggedIn()) {
            signOut.setVisibility(View.VISIBLE);

            archticsToken = TokenManager.getInstance(getApplicationContext()).getAccessToken(TMLoginApi.BackendName.ARCHTICS);
            hostToken = TokenManager.getInstance(getApplicationContext()).getAccessToken(TMLoginApi.BackendName.HOST);

            if (ssoGateLogin) {
                //Welcome to Sso gate, user is logged in, leaving Sso gate for now.
                endSSOGateLogin();
            } else if (config.isLogInToSSO()) {
                DLog.v(TAG, "link existing logins to our SSO");
                postLoginEvent();
            } else {
                jumpToTMEventOrOrder();
            }
        } else {
            signOut.setVisibility(View.GONE);
        }

        // start attaches the SDK to the fragment container in this layout with this activity as
        // listener. The login listener is registered right after, so later logins reach
        // onLoginSuccessful.
        PresenceSDK.getPresenceSDK(getApplicationContext()).start(TicketMasterPresLauncherActivity.this, com.dranotix.pres.sdk.v1.R.id.ticketmaster_fragment_container, this);
        TmxLoginNotifier.getInstance().registerLoginListener(this);

        // Runs on every successful config, which can happen again after a logout; the receiver
        // is registered anew each time.
        configureAnalyticsReceiver();
    }

    /**
     * Only the config listener is removed; start is not called on this path and no retry is made
     * here.
     */
    @Override
    public void onPresenceSdkConfigFailed(String message) {
        Log.d(TAG, "Inside onPresenceSdkConfigFailed");
        PresenceSDK.getPresenceSDK(getApplicationContext()).unregisterConfigListener(this);
    }

    /**
     * Subscribes the analytics receiver, through the local broadcast manager, to the SDK's
     * screen-shown, transfer, resale and wallet actions.
     */
    private void configureAnalyticsReceiver() {
        DLog.v(TAG, "Configure Analytics receiver");

        final IntentFilter analyticsReceiverIntentFilter = new IntentFilter();
        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.MYTICKETSCREENSHOWED");
        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.MANAGETICKETSCREENSHOWED");
        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.ADDPAYMENTINFOSCREENSHOWED");
        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.MYTICKETBARCODESCREENSHOWED");
        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.TICKETDETAILSSCREENSHOWED");

        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.TRANSFERINITIATED");
        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.TRANSFERACCEPTED");
        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.TRANSFERCANCELLED");

        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.RESALEINITIATED");
        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.RESALECANCELLED");
        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.RESALEEDITED");
        analyticsReceiverIntentFilter.addAction("com.dranotix.presencesdk.eventanalytic.action.ACTION_ADD_TO_WALLET_INITIATE");

        if (localBroadcastReceiver != null && localBroadcastManager != null) {
            DLog.v(TAG, "Register Analytics receiver");
            // Unregistering first keeps a single registration when config succeeds more than once,
            // such as after a logout.
            localBroadcastManager.unregisterReceiver(localBroadcastReceiver);
            localBroadcastManager.registerReceiver(localBroadcastReceiver, analyticsReceiverIntentFilter);
        }
    }

    /**
     * RESULT_OK becomes the result the caller receives when this activity finishes.
     */
    @Override
    public void onLoginAllCompleted() {
        Log.d(TAG, "Inside onLoginAllCompleted");
        setResult(RESULT_OK);
    }

    @Override
    public String getAnalyticsMajorString() {
        return "TM_PRESENCE";
    }

    /**
     * Returns the team display name, or an empty string when there is no config or no name.
     */
    @Override
    public String getAnalyticsMinorString() {
        return ((config != null && !TextUtils.isEmpty(config.getTeamDisplayName()))
                ? config.getTeamDisplayName() : "");
    }

    /**
     * Steps run in this order: register the config listener, choose the login option button, apply
     * the branding colour, handle an existing session, then call setConfig. The result of
     * setConfig arrives in onPresenceSdkConfigSuccessful or onPresenceSdkConfigFailed. Nothing
     * happens when config is null.
     */
    private void configurePresence() {
        if (config != null) {
            PresenceSDK.getPresenceSDK(getApplicationContext()).registerConfigListener(TicketMasterPresLauncherActivity.this);

            // CREATE_ACCOUNT is the only value that shows the create-account option; every other
            // value, FORGOT_PASSWORD included, shows forgot password.
            switch (config.getLoginButton()) {
                case CREATE_ACCOUNT:
                    PresenceSDK.getPresenceSDK(getApplicationContext()).setLoginAccountOptionButton(PresenceSDK.LoginAccountOption.CREATE_ACCOUNT);
                    break;
                case FORGOT_PASSWORD:
                    PresenceSDK.getPresenceSDK(getApplicationContext()).setLoginAccountOptionButton(PresenceSDK.LoginAccountOption.FORGOT_PASSWORD);
                    break;
                default:
                    PresenceSDK.getPresenceSDK(getApplicationContext()).setLoginAccountOptionButton(PresenceSDK.LoginAccountOption.FORGOT_PASSWORD);
                    break;
            }

            // One colour is passed for all three branding slots.
            PresenceSDK.getPresenceSDK(getApplicationContext()).setBrandingColors(brandingColor, brandingColor, brandingColor);

            // Here the SDK can already report a session left over from an earlier launch, so
            // leaving the gate is tried before setConfig.
            if (PresenceSDK.getPresenceSDK(getApplicationContext()).isLoggedIn()) {
                signOut.setVisibility(View.VISIBLE);

                if (config.isLogInToSSO()) {
                    DLog.v(TAG, "link existing logins to our SSO");
                    archticsToken = TokenManager.getInstance(getApplicationContext()).getAccessToken(TMLoginApi.BackendName.ARCHTICS);
                    hostToken = TokenManager.getInstance(getApplicationContext()).getAccessToken(TMLoginApi.BackendName.HOST);

                    // The tokens are only read here. onPresenceSdkConfigSuccessful passes them on,
                    // through endSSOGateLogin or postLoginEvent, once.
                }

                // endPresenceGate finishes only when urlString is set; setConfig below still runs
                // either way.
                if (presenceGate) {
                    //Welcome to Presence gate, user is already logged in, leaving Presence gate for now.
                    endPresenceGate();
                }
            } else {
                signOut.setVisibility(View.GONE);
            }

            // setConfig uses the same Android host key that onCreate stored as the consumer key.
            PresenceSDK.getPresenceSDK(getApplicationContext()).setConfig(config.getHostKeys().getAndroidHostKey(),
                    config.getTeamDisplayName(), config.isNewAccountManager(), config.isQuickLogin(), config.isAutoLogin(), deploymentRegion);
        }
    }

    /**
     * Posts the SSO login with the archtics token when there is one (flag false). Otherwise, and
     * only when showTicketsScreen is false, it posts with the host token (flag true). Example:
     * archticsToken empty, hostToken h, showTicketsScreen false and no ids: the host-token event
     * is posted and the screen finishes. With an event or order id, the jump runs instead of
     * finishing.
     */
    private void postLoginEvent() {
        if (config.isLogInToSSO()) {
            DLog.v(TAG, "login user into SSO");
            if (!TextUtils.isEmpty(archticsToken)) {
                RxBus.getInstance().post(new TMSSOLoginEvent(archticsToken, ycUrl, isEmbeddedMode, false, featureId));
            } else if (!showTicketsScreen && !TextUtils.isEmpty(hostToken)) {
                RxBus.getInstance().post(new TMSSOLoginEvent(hostToken, ycUrl, isEmbeddedMode, true, featureId));
            }

            if (!TextUtils.isEmpty(eventId) || !TextUtils.isEmpty(orderId)) {
                jumpToTMEventOrOrder();
            } else {
                if (!showTicketsScreen) {
                    finish();
                }
            }
        } else {
            jumpToTMEventOrOrder();
        }
    }

    /**
     * Does nothing when no backend is logged in. An event id takes precedence over an order id,
     * and with neither, nothing happens.
     */
    private void jumpToTMEventOrOrder() {
        if (PresenceSDK.getPresenceSDK(getApplicationContext()).isLoggedIn()) {
            if (!TextUtils.isEmpty(eventId)) {
                Log.d(TAG, "jumpToTMEventOrOrder() called, event id : [" + eventId + "]");
                PresenceSDK.getPresenceSDK(getApplicationContext()).jumpToOrderOrEvent(getApplicationContext(), eventId, PresenceSDK.EventIdType.event);
            } else if (!TextUtils.isEmpty(orderId)) {
                PresenceSDK.getPresenceSDK(getApplicationContext()).jumpToOrderOrEvent(getApplicationContext(), orderId, PresenceSDK.EventIdType.order);
            }
        }
    }

    /**
     * Resolves the gate URL to an intent, starts it and closes this screen; with no urlString the
     * user stays on the SDK screen.
     */
    private void endPresenceGate() {
        if (!TextUtils.isEmpty(urlString)) {
            startActivity(BaseApplication.urlResolver.intentForUrl(urlString, TicketMasterPresLauncherActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH));
            finish();
        }
    }

    /**
     * Passes one token to the web login, preferring archtics over host, and finishes even when
     * both are empty.
     */
    private void endSSOGateLogin() {
        if (!TextUtils.isEmpty(archticsToken)) {
            RxBus.getInstance().post(new ThirdPartyWebLoginEvent(archticsToken));
        } else if (!TextUtils.isEmpty(hostToken)) {
            RxBus.getInstance().post(new ThirdPartyWebLoginEvent(hostToken));
        }

        finish();
    }

    /**
     * Installs a delegate that the SDK asks for extra modules per order. It reads
     * config.getModules() at each call, so the list follows the config held at that moment.
     */
    private void setUpModules() {
        PresenceSDK.getPresenceSDK(getApplicationContext()).setPresenceModuleDelegate(new PresenceModuleDelegate() {
            @Override
            public LiveData<List<PSDKModule>> getCustomModulesLiveData(PresenceOrder presenceOrder) {
                MutableLiveData<List<PSDKModule>> customModules = new MutableLiveData<>();
                List<PSDKModule> modules = new ArrayList<>();

                // Each configured module yields at most one PSDKModule, in configuration order; a
                // type matching no case is skipped.
                for(final TMModule tmModule: config.getModules()) {
                    TMModule.Module moduleToEnum = TMModule.Module.moduleFromString(tmModule.getType());
                    switch (moduleToEnum) {
                        case CONCESSIONS:
                            // Concessions are added only when a VenueNext instance is configured.
                            if(!TextUtils.isEmpty(TMConfigManager.getInstance().getVnInstance())) {
                                VenueNextModule module = new VenueNextModule.Builder(TMConfigManager.getInstance().getVnInstance()).build();
                                if (module != null) {
                                    modules.add(module.createVenueNextView(TicketMasterPresLauncherActivity.this, venueNextViewClick -> {
                                        // Starts empty and is replaced only for WALLET and ORDER
                                        // actions. The resolver only builds the intent
                                        // (DO_NOT_LAUNCH), and this activity starts it.
                                        String url = "";
                                        switch (venueNextViewClick.getVenueNextAction()) {
                                            case WALLET:
                                                url = tmModule.getParameters().getWalletUrl();
                                                break;
                                            case ORDER:
                                                url = tmModule.getParameters().getOrderUrl();
                                                break;
                                        }
                                        Intent intent = BaseApplication.urlResolver.intentForUrl(url, TicketMasterPresLauncherActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH);
                                        startActivity(intent);

                                        // The Kotlin function type requires a Unit return.
                                        return Unit.INSTANCE;
                                    }));
                                }
                            }
                            break;
                        case SEAT_UPGRADES:
                            NAMWebPageSettings webPageSettings = new NAMWebPageSettings(TicketMasterPresLauncherActivity.this);
                            modules.add(new SeatUpgradesModule(TicketMasterPresLauncherActivity.this, webPageSettings, presenceOrder.getEventId()).build());
                            break;
                        case DIRECTIONS:
                            // Without coordinates, the directions module is built with null
                            // latitude and longitude.
                            PresenceModuleDelegate.LatLng latLng = presenceOrder.getOrderInfo().getLatLng();
                            if (latLng != null) {
                                modules.add(new DirectionsModule(TicketMasterPresLauncherActivity.this, latLng.getLatitude(), latLng.getLongitude()).build());
                            } else {
                                modules.add(new DirectionsModule(TicketMasterPresLauncherActivity.this, null, null).build());
                            }
                            break;
                        case TICKET_ACTIONS:
                            modules.add(new MoreTicketActionsModule(presenceOrder.getEventId()));
                            break;
                        case CUSTOM_THUMBNAIL:
                            modules.add(getCustomThumbnailModule(tmModule));
                            break;
                    }
                }
                // setValue stores the list immediately, so the returned LiveData already holds it.
                customModules.setValue(modules);

                return customModules;
            }

            @Override
            public void userDidPressActionButton(String orderId, String eventId, PresenceEventOrders presenceEventOrders) {
            }
        });
    }

    /**
     * Builds a module whose header image Picasso loads asynchronously into an ImageView, with up
     * to three link buttons that record analytics and open their URL through the resolver.
     */
    private ModuleBase getCustomThumbnailModule(final TMModule customModule) {
        ModuleBase module = new ModuleBase(this);
        ImageView moduleHeader = new ImageView(this);
        Picasso.get().load(customModule.getParameters().getThumbnailImageUrl()).into(moduleHeader);

        module.setHeader(moduleHeader);

        // Up to three buttons: left, middle and right
        for (int i = 0; i < customModule.getButtons().size(); i++) {
            // Example: four buttons fill left, middle and right from indices 0 to 2, while index 3
            // matches no case and is ignored; a single button fills only the left slot.
            switch (i) {
                case 0:
                    final TMModuleButton leftButton = customModule.getButtons().get(i);
                    module.setLeftButtonText(leftButton.getLabel());
                    module.setLeftClickListenerWithOrderSelector((extraData) -> {
                        DLog.v(TAG, "Analytic Event: Module Button [0] tapped.");
                        // The click is recorded with button id, module id and event id only when
                        // the order carries a non-empty event id; the screen-shown analytics event
                        // and the navigation happen on every click.
                        if (extraData.getPresenceOrder() != null &&
                                !TextUtils.isEmpty(extraData.getPresenceOrder().getEventId())) {
                            AnalyticsManager.registerTMPresenceModuleButtonClick(leftButton.getId(),
                                    customModule.getId(), extraData.getPresenceOrder().getEventId());
                        }
                        RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventTMPresenceTicketScreenShown());

                        Intent intent = BaseApplication.urlResolver.intentForUrl(leftButton.getLinkUrl(), TicketMasterPresLauncherActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH);
                        startActivity(intent);
                        return null;
                    });
                    break;
                case 1:
                    final TMModuleButton middleButton = customModule.getButtons().get(i);
                    module.setMiddleButtonText(middleButton.getLabel());
                    module.setMiddleClickListenerWithOrderSelector((extraData) -> {
                        DLog.v(TAG, "Analytic Event: Module Button [1] tapped.");
                        if (extraData.getPresenceOrder() != null &&
                                !TextUtils.isEmpty(extraData.getPresenceOrder().getEventId())) {
                            AnalyticsManager.registerTMPresenceModuleButtonClick(middleButton.getId(),
                                    customModule.getId(), extraData.getPresenceOrder().getEventId());
                        }
                        RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventTMPresenceTicketScreenShown());

                        Intent intent = BaseApplication.urlResolver.intentForUrl(middleButton.getLinkUrl(), TicketMasterPresLauncherActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH);
                        startActivity(intent);
                        return null;
                    });
                    break;
                case 2:
                    final TMModuleButton rightButton = customModule.getButtons().get(i);
                    module.setRightButtonText(rightButton.getLabel());
                    module.setRightClickListenerWithOrderSelector((extraData) -> {
                        DLog.v(TAG, "Analytic Event: Module Button [2] tapped.");
                        if (extraData.getPresenceOrder() != null &&
                                !TextUtils.isEmpty(extraData.getPresenceOrder().getEventId())) {
                            AnalyticsManager.registerTMPresenceModuleButtonClick(rightButton.getId(),
                                    customModule.getId(), extraData.getPresenceOrder().getEventId());
                        }
                        RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventTMPresenceTicketScreenShown());

                        Intent intent = BaseApplication.urlResolver.intentForUrl(rightButton.getLinkUrl(), TicketMasterPresLauncherActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH);
                        startActivity(intent);
                        return null;
                    });
                    break;
            }
        }

        return module;
    }
}
