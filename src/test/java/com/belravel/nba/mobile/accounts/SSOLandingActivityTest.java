/*
 * Exercises the sign-in landing page end to end under Robolectric, against a MockWebServer that
 * serves the sign-in endpoints. Every GET is answered with the stored SSO config file. Every other
 * request is recorded in calls and answered from answers by its path, or with a 500 if no answer
 * is set. Each test therefore sets its answers first and then checks the exact forms that were
 * sent. The hub feature's URL resolver is replaced so that launching the hub gives an intent with
 * action "hub" carrying the link's skipSSO value. Tests open the page, click buttons by label,
 * drive the form screens it starts, feed their results back and check what launches next.
 */
package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.bus.events.TMSSOLoginEvent;
import com.belravel.common.android.bus.events.TMSSOLogoutEvent;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.integrations.ticketmaster.TicketMasterPresLauncherActivity;
import com.belravel.integrations.ticketmaster.TicketMasterPresUrlResolver;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.register.YCRegisterAccountActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.R;
import com.belravel.testsupport.ConfigServer;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SSOLandingActivityTest {
    /**
     * This link has no skipSSO parameter, so a hub launched from it after sign-in carries a null
     * skipSSO.
     */
    private static final String HUB_URL = "yc://feature/T_SSO_HUB?id=1";

    private final MockWebServer server = new MockWebServer();
    /** The sign-in server's answers by path, and the forms it was sent, in order. */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Access is synchronized on the list itself, because the dispatcher adds to it on the server's
     * thread while the tests read it on their own thread.
     */
    private final List<RecordedRequest> calls = new ArrayList<>();

    private static MockResponse session(String ticket, String... linked) {
        // Builds the quoted, comma-separated list of linked types. No types give [], and ("A","B")
        // give ["A","B"].
        String types = linked.length == 0 ? "" : "\"" + String.join("\",\"", linked) + "\"";
        return new MockResponse().setBody("{\"Ticket\":\"" + ticket + "\",\"Profile\":{\"Email\":\"fan@example.com\"},"
                + "\"LinkedAccounts\":[" + types + "]}");
    }

    private static MockResponse error(String code, String title, String message) {
        // A refusal is answered with status 403 and a body holding the error code, title and
        // message.
        return new MockResponse().setResponseCode(403).setBody("{\"ErrorCode\":\"" + code + "\",\"ErrorTitle\":\"" + title
                + "\",\"ErrorMessage\":\"" + message + "\"}");
    }

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The file is read once per test, and every GET returns this same document whatever its
        // path.
        final byte[] config = Files.readAllBytes(Paths.get("stubs/server/feeds/sso/sso_config.xml"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // GETs are answered before recording, so calls holds only the form posts, numbered
                // from 0.
                if (request.getMethod().equals("GET"))
                    return new MockResponse().setBody(new okio.Buffer().write(config));
                synchronized (calls) {
                    calls.add(request);
                }
                MockResponse answer = answers.get(request.getPath());
                // A path with no answer set fails with 500.
                return answer != null ? answer : new MockResponse().setResponseCode(500);
            }
        });
        ConfigServer.start(server);
        FacebookSdk.sdkInitialize(app);
        // Setup asserts that the account manager loaded its config from this server, so a config
        // problem fails every test here.
        assertTrue(BelravelAccountManager.loadConfig(app));

        // The hub's resolver: an intent named "hub" carrying the link's skipSSO.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new AbstractYcUrlResolver() {
            @Override
            public Intent resolve(YCUrl ycUrl, Context context) {
                // The query parameter is read from the link being resolved, so a link without
                // skipSSO gives a null extra.
                return new Intent("hub").putExtra("skipSSO", ycUrl.getQueryParameter("skipSSO"));
            }

            @Override
            public String[] getFeatures() {
                return new String[]{"T_SSO_HUB"};
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Clears the Facebook token that the Facebook test sets, so the next test does not start
        // with it.
        AccessToken.setCurrentAccessToken(null);
        server.shutdown();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart, which is about 5 s in all. Each round idles the main
        // looper so that posted callbacks run. The final assert fails if the condition never
        // became true.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private String form(int call) {
        synchronized (calls) {
            // Returns the path plus the url-encoded body of the given recorded call, such as
            // "/sso/login?Email=fan%40example.com&Password=pw". readUtf8 drains the body buffer,
            // so each call's form can be read only once.
            return calls.get(call).getPath() + "?" + calls.get(call).getBody().readUtf8();
        }
    }

    private static SSOLandingActivity openLanding() {
        // Opens the page for feature STH_HUB, with HUB_URL as the link it launches once sign-in
        // succeeds or is skipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSOLandingActivity.class)
                .putExtra(SSOLandingActivity.EXTRA_FEATURE_ID, "STH_HUB")
                .putExtra(SSOLandingActivity.EXTRA_FEATURE_YC_URL, HUB_URL);
        return Robolectric.buildActivity(SSOLandingActivity.class, intent).setup().get();
    }

    private static List<String> buttonLabels(Activity landing) {
        List<String> labels = new ArrayList<>();
        LinearLayout frame = landing.findViewById(R.id.button_frame);
        for (int i = 0; i < frame.getChildCount(); i++) {
            TextView text = frame.getChildAt(i).findViewById(R.id.button_text);
            // Only children that contain a button_text view count as buttons; other views in the
            // frame are skipped.
            if (text != null)
                labels.add(text.getText().toString());
        }
        return labels;
    }

    private static void click(Activity landing, String label) {
        LinearLayout frame = landing.findViewById(R.id.button_frame);
        for (int i = 0; i < frame.getChildCount(); i++) {
            TextView text = frame.getChildAt(i).findViewById(R.id.button_text);
            if (text != null && text.getText().toString().equals(label)) {
                frame.getChildAt(i).performClick();
                return;
            }
        }
        // A label that matches no button fails the test instead of being ignored.
        throw new AssertionError("no button " + label);
    }

    /** Starts the screen that the landing page started for a result, fills its fields in order and submits. */
    private static <T extends Activity> T submitForm(Class<T> screen, Intent started, String... values) {
        // The intent started by the landing page must target the expected screen before that
        // screen is built from it.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        LinearLayout fields = activity.findViewById(R.id.sso_form_fields);
        // Values fill the EditText children in order by position, and fields left over stay empty.
        for (int i = 0; i < values.length; i++)
            ((EditText) fields.getChildAt(i)).setText(values[i]);
        activity.findViewById(R.id.sso_form_submit).performClick();
        return activity;
    }

    private static void assertHubLaunched(Activity landing, String skipSSO) {
        Intent launched = shadowOf(landing).getNextStartedActivity();
        assertEquals("hub", launched.getAction());
        assertEquals(skipSSO, launched.getStringExtra("skipSSO"));
        // Launching the feature also finishes the landing page.
        assertTrue(landing.isFinishing());
    }

    @Test
    public void promoShowsItsTextsAndButtonsLessLoginAndRegisterOnceSignedIn() throws Exception {
        SSOLandingActivity landing = openLanding();
        assertEquals("Season Ticket Hub", landing.getTitle().toString());
        assertEquals("Members Only", ((TextView) landing.findViewById(R.id.page_title)).getText().toString());
        assertEquals("Sign in and link your tickets to open the hub.",
                ((TextView) landing.findViewById(R.id.description)).getText().toString());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.loyalty_landing_root_frame).getVisibility());
        // Signed out, all six buttons show, including Log In and Create Account.
        assertEquals(Arrays.asList("Log In", "Create Account", "Ticketmaster Account", "Facebook", "My Tickets", "Not Now"), buttonLabels(landing));

        // After a successful Belravel sign-in, a freshly opened page drops Log In and Create
        // Account and keeps the other four in the same order.
        answers.put("/sso/login", session("T1"));
        final boolean[] done = {false};
        BelravelAccountManager.authenticateUser(AuthenticationType.BELRAVEL, new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(com.belravel.nba.mobile.accounts.api.AccountRequestType type, Object response) {
                done[0] = true;
            }

            @Override
            public void onFailure(com.belravel.nba.mobile.accounts.api.AccountRequestType type, int code,
                    com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse error) {
            }
        }, new AccountCredentials(AuthenticationType.BELRAVEL, "fan@example.com", "pw"));
        await(() -> done[0]);
        assertEquals(Arrays.asList("Ticketmaster Account", "Facebook", "My Tickets", "Not Now"), buttonLabels(openLanding()));
    }

    @Test
    public void loginButtonRunsTheLoginScreenAndItsResultLaunchesTheFeature() throws Exception {
        answers.put("/sso/login", session("T1"));
        SSOLandingActivity landing = openLanding();
        click(landing, "Log In");
        Intent started = shadowOf(landing).getNextStartedActivity();
        // The Log In button starts the login screen and passes it the BELRAVEL_LOGIN workflow as a
        // serializable extra.
        SSOConfigData.Workflow workflow = (SSOConfigData.Workflow) started.getSerializableExtra("LoginActivity workflow config");
        assertEquals(SSOConfigData.WorkflowType.BELRAVEL_LOGIN, workflow.type);

        // Only the email is filled in, so the submit is refused on the screen itself. The second
        // field shows "Password is required" and nothing reaches the server.
        YCLoginActivity login = submitForm(YCLoginActivity.class, started, "fan@example.com");
        assertEquals("Use your Celtics account.", ((TextView) login.findViewById(R.id.sso_form_description)).getText().toString());
        LinearLayout fields = login.findViewById(R.id.sso_form_fields);
        assertEquals("Password is required", ((EditText) fields.getChildAt(1)).getError().toString());
        assertTrue(calls.isEmpty());

        ((EditText) fields.getChildAt(1)).setText("pw");
        login.findViewById(R.id.sso_form_submit).performClick();
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The form is url-encoded, so '@' goes out as %40, and ticket T1 from the session answer
        // is cached.
        assertEquals("/sso/login?Email=fan%40example.com&Password=pw", form(0));
        assertEquals("T1", BelravelAccountManager.getCachedAccessTicket());

        // Feeding the login screen's OK result back to the landing page launches the hub with no
        // skipSSO.
        shadowOf(landing).receiveResult(started, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertHubLaunched(landing, null);
    }

    @Test
    public void ticketmasterLoginWithoutAccountRegistersThenLinksTheAccount() throws Exception {
        // Ticketmaster sign-in is refused with NO_YC_ACCOUNT. Registration then returns ticket T2,
        // and linking returns T3 with TICKETMASTER linked.
        answers.put("/sso/ticket", error("NO_YC_ACCOUNT", "No Account", "Register first"));
        answers.put("/sso/register", session("T2"));
        answers.put("/sso/link", session("T3", "TICKETMASTER"));
        SSOLandingActivity landing = openLanding();
        click(landing, "Ticketmaster Account");
        Intent loginStarted = shadowOf(landing).getNextStartedActivity();
        // The default passed here is true, so this check shows the extra was set to false rather
        // than left out.
        assertEquals(false, loginStarted.getBooleanExtra("Login Activity is link account", true));

        YCLoginActivity login = submitForm(YCLoginActivity.class, loginStarted, "tm@example.com", "tmpw");
        await(login::isFinishing);
        // The login screen turns the NO_YC_ACCOUNT refusal into the
        // THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION result code.
        assertEquals("THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION",
                shadowOf(login).getResultIntent().getStringExtra(SSOLandingActivity.YC_SSO_RESULT_CODE));
        shadowOf(landing).receiveResult(loginStarted, Activity.RESULT_OK, shadowOf(login).getResultIntent());

        // The landing page then starts the register screen, passing the Ticketmaster account id in
        // the credentials.
        Intent registerStarted = shadowOf(landing).getNextStartedActivity();
        AccountCredentials creds = (AccountCredentials) registerStarted.getSerializableExtra(YCRegisterAccountActivity.EXTRA_CREDENTIALS);
        assertEquals("tm@example.com", creds.accountId);
        YCRegisterAccountActivity register = submitForm(YCRegisterAccountActivity.class, registerStarted,
                "Ann", "Fan", "fan@example.com", "pw");
        await(register::isFinishing);
        shadowOf(landing).receiveResult(registerStarted, Activity.RESULT_OK, shadowOf(register).getResultIntent());

        // After registering, the page links the account on its own and finishes. The forms go out
        // as ticket, register, link, and the link carries the new ticket T2 with the original
        // Ticketmaster credentials.
        await(landing::isFinishing);
        assertEquals("/sso/ticket?Type=TICKETMASTER&AccountId=tm%40example.com&Token=tmpw", form(0));
        assertEquals("/sso/register?first=Ann&last=Fan&account=fan%40example.com&password=pw", form(1));
        assertEquals("/sso/link?Ticket=T2&Type=TICKETMASTER&AccountId=tm%40example.com&Token=tmpw", form(2));
        // With TICKETMASTER linked, STH_HUB counts as authenticated and the hub opens.
        assertTrue(BelravelAccountManager.isFeatureAuthenticated(SSOConfigData.SSOFeatureType.STH_HUB));
        assertHubLaunched(landing, null);
    }

    @Test
    public void refusedFacebookSignInShowsTheServersMessage() throws Exception {
        // Facebook sign-in is refused with INVALID_CREDS, and the page must show that refusal's
        // title and message.
        answers.put("/sso/ticket", error("INVALID_CREDS", "Sign In Failed", "Try again"));
        SSOLandingActivity landing = openLanding();
        click(landing, "Facebook");
        Intent facebook = shadowOf(landing).getNextStartedActivity();
        // The Facebook button starts Facebook's own activity.
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());

        // A token valid for an hour is set before the activity result arrives. The page goes on to
        // sign in with it even though that result is RESULT_CANCELED.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "42",
                null, null, null, null, new Date(System.currentTimeMillis() + 3600_000L), new Date(), null));
        shadowOf(landing).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        Profile.setCurrentProfile(new Profile("42", "Ann", null, "Fan", "Ann Fan", null));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sign In Failed", shadowOf(popup).getTitle().toString());
        assertEquals("Try again", shadowOf(popup).getMessage().toString());
        // The Facebook form has an empty AccountId, and no ticket is cached after the refusal.
        assertEquals("/sso/ticket?Type=FACEBOOK&AccountId=&Token=fb-token", form(0));
        assertNull(BelravelAccountManager.getCachedAccessTicket());
    }

    @Test
    public void skipOpensTheFeatureWithSkipSSOAndALinkButtonItsScreenEachOnce() {
        SSOLandingActivity landing = openLanding();
        // Not Now launches the hub with skipSSO "true", and no second activity is started.
        click(landing, "Not Now");
        assertHubLaunched(landing, "true");
        assertNull(shadowOf(landing).getNextStartedActivity());

        // With the Ticketmaster resolver registered, My Tickets opens its launcher activity once
        // and nothing else.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketMasterPresUrlResolver());
        landing = openLanding();
        click(landing, "My Tickets");
        assertEquals(TicketMasterPresLauncherActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    @Test
    public void aTicketingSsoSignInLinksItsAccountAndItsSignOutDropsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A stored access ticket T1, followed by a config reload, gives the account manager a
        // ticket to link with.
        app.getSharedPreferences("belravel sso account", Context.MODE_PRIVATE).edit().putString("access ticket", "T1").commit();
        assertTrue(BelravelAccountManager.loadConfig(app));
        answers.put("/sso/link", session("T1", "TICKETMASTER", "FACEBOOK"));

        // A Ticketmaster SSO login event on the main bus leads to a link call using its token and
        // the stored ticket. The linked types from the answer are then saved in preferences.
        RxBus.getInstance().post(new TMSSOLoginEvent("tm-token", null, false, false, null));
        await(() -> app.getSharedPreferences("belravel sso account", Context.MODE_PRIVATE).getString("linked accounts", "").contains("TICKETMASTER"));
        assertEquals("/sso/link?Ticket=T1&Type=TICKETMASTER&AccountId=&Token=tm-token", form(0));

        // The logout event removes TICKETMASTER from the saved linked accounts and keeps FACEBOOK.
        // This is checked without waiting.
        RxBus.getInstance().post(new TMSSOLogoutEvent());
        assertEquals("FACEBOOK", app.getSharedPreferences("belravel sso account", Context.MODE_PRIVATE).getString("linked accounts", null));
    }
}
