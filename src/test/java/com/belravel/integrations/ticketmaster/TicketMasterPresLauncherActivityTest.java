/*
 * Exercises the ticket launcher activity against a MockWebServer that serves ticketing configs and
 * member orders from local files, filling in the presence SDK's login form by hand. setUp starts
 * the server, initialises TMConfigManager from it and waits for the default configuration. It also
 * registers the URL resolvers and subscribes to the main and analytics buses. tearDown undoes the
 * subscriptions, clears the login listeners and shuts the server down. Each test launches the
 * activity, often signs in, then checks the event shown, the SSO preferences file, what was posted
 * on the buses and which intents the activity started.
 */
package com.belravel.integrations.ticketmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Browser;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.bus.events.TMSSOLoginEvent;
import com.belravel.common.android.bus.events.ThirdPartyWebLoginEvent;
import com.belravel.common.android.bus.events.TicketMasterLogOutEvent;
import com.belravel.common.android.util.RxBus;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceTicketDetailScreenShown;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.testsupport.ConfigServer;
import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.event_tickets.ModuleBase;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.TmxLoginNotifier;
import com.dranotix.presencesdk.login.TokenManager;
import com.dranotix.presencesdk.login.UserInfoManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class TicketMasterPresLauncherActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Everything posted on the main bus during a test, in posting order. posted() searches it, and
     * so does the analytics list below.
     */
    private final List<Object> events = new ArrayList<>();
    private final List<Object> analytics = new ArrayList<>();
    private Subscription busSubscription, analyticsSubscription;

    @Before
    public void setUp() throws Exception {
        // The ticketing configs and the members' orders, as the app's server stand-in serves them.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // The request path is appended to "stubs/server/feeds", so "/a.json" reads
                    // "stubs/server/feeds/a.json". A path with no readable file gets a 404
                    // instead.
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/server/feeds" + request.getPath()))));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        ConfigServer.start(server);
        // TMConfigManager is given the server's root URL, the TM_CONFIG string resource and green
        // as the branding colour.
        TMConfigManager.init(server.url("/").toString(), app.getString(com.belravel.nba.mobileapp.R.string.TM_CONFIG), Color.GREEN, "");
        // The configuration loads in the background, so this waits up to 1000 × 10 ms (about ten
        // seconds) for the default one. After that, setUp carries on regardless of whether it has
        // arrived.
        for (int i = 0; i < 1000 && TMConfigManager.getInstance().getDefaultConfiguration() == null; i++) {
            Thread.sleep(10);
        }
        // Android creates the manifest's providers when the app starts; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        BaseApplication.urlResolver = YCUrlResolver.get();
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketMasterPresUrlResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMPresenceGateResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMPurchaseUrlResolver(Color.GREEN));
        // Collects every event on both buses for the assertions. The subscriptions are dropped in
        // tearDown, so a later test's lists are not fed.
        busSubscription = RxBus.getInstance().toObservable().subscribe(events::add);
        analyticsSubscription = RxBus.getNamedInstance("ANALYTICS_BUS").toObservable().subscribe(analytics::add);
    }

    @After
    public void tearDown() throws Exception {
        busSubscription.unsubscribe();
        analyticsSubscription.unsubscribe();
        // The login notifier is a singleton, so listeners registered by one test's activity would
        // otherwise still be called in the next test.
        TmxLoginNotifier.getInstance().unregisterAllLoginListeners();
        server.shutdown();
    }

    private static Intent launcher() {
        return new Intent(RuntimeEnvironment.getApplication(), TicketMasterPresLauncherActivity.class);
    }

    private static TicketMasterPresLauncherActivity start(Intent intent) {
        // Idles the main looper after setup() so work the activity posted has run before the test
        // looks at it.
        TicketMasterPresLauncherActivity activity = Robolectric.buildActivity(TicketMasterPresLauncherActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void signIn(TicketMasterPresLauncherActivity activity, int button) throws InterruptedException {
        signIn(activity, button, "paul.pierce@example.com");
    }

    /** Signs in on the form, then waits until the member's orders have come and the form is gone. */
    private static void signIn(TicketMasterPresLauncherActivity activity, int button, String email) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.presence_sdk_login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.presence_sdk_login_password)).setText("truth");
        activity.findViewById(button).performClick();
        // Waits up to 500 × 10 ms (about five seconds) for the email field to leave the view tree,
        // idling the looper each round so the login's callbacks run. If the login never finishes,
        // it returns with the form still shown and the caller's assertions fail.
        for (int i = 0; i < 500 && activity.findViewById(R.id.presence_sdk_login_email) != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(TicketMasterPresLauncherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first event of the given type in posting order, or null if none was posted.
     */
    private <T> T posted(List<Object> bus, Class<T> type) {
        for (Object event : bus) {
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        return null;
    }

    /**
     * The preferences file where the activity stores the signed-in member and the consumer key.
     */
    private SharedPreferences stored() {
        return app.getSharedPreferences(TicketMasterPresLauncherActivity.TM_SSO_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void anUnknownConfigFinishes() {
        // A config id that the loaded configurations do not contain makes the activity finish at
        // once.
        assertTrue(start(launcher().putExtra(TicketMasterPresLauncherActivity.EXTRA_CONFIG_ID, "none")).isFinishing());
    }

    @Test
    public void aLoginWithAnEventIdJumpsToItAndStoresTheMember() throws Exception {
        TicketMasterPresLauncherActivity activity = start(launcher().putExtra(TicketMasterPresLauncherActivity.EXTRA_EVENT_ID, "E2"));
        // Sign-out stays hidden while the form is shown and appears once the member is signed in.
        View signOut = activity.findViewById(com.dranotix.pres.sdk.v1.R.id.signOutButtonPresence);
        assertEquals(View.GONE, signOut.getVisibility());

        signIn(activity, R.id.presence_sdk_login_host);

        assertEquals("Celtics v Lakers", text(activity, R.id.presence_sdk_event_tickets_title));
        assertEquals(View.VISIBLE, signOut.getVisibility());
        // Opening the event posts a detail-screen analytics event carrying its id.
        assertEquals("E2", posted(analytics, AnalyticsEventTMPresenceTicketDetailScreenShown.class).eventId);
        // Signing in stores the member's email, last name and country as the server returned them,
        // plus the config's consumer key.
        assertEquals("paul.pierce@example.com", stored().getString("email", null));
        assertEquals("Pierce", stored().getString("lname", null));
        assertEquals("US", stored().getString("country", null));
        assertEquals("celtics-android-key", stored().getString(TicketMasterPresLauncherActivity.PRESENCE_CONSUMER_KEY, null));

        // Signed in already, a launcher for another event opens that event itself.
        TicketMasterPresLauncherActivity next = start(launcher().putExtra(TicketMasterPresLauncherActivity.EXTRA_EVENT_ID, "E1"));
        assertEquals("Celtics v Knicks", text(next, R.id.presence_sdk_event_tickets_title));
        // The first activity still shows its own event.
        assertEquals("Celtics v Lakers", text(activity, R.id.presence_sdk_event_tickets_title));
    }

    @Test
    public void aMemberWithNoOrdersSeesNoneAndSigningOutClearsTheStoredMember() throws Exception {
        TicketMasterPresLauncherActivity activity = start(launcher());
        signIn(activity, R.id.presence_sdk_login_archtics, "fan@example.com");
        // The country is stored exactly as the feed gives it, which for this member is a full name
        // rather than a code.
        assertEquals("United States", stored().getString("country", null));
        // This member has no orders, so the empty-list view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.presence_sdk_event_list_empty).getVisibility());

        // Signing out removes the member's keys but keeps the consumer key. It also posts
        // TicketMasterLogOutEvent and brings the login form back.
        activity.findViewById(com.dranotix.pres.sdk.v1.R.id.signOutButtonPresence).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(stored().getString("email", null));
        assertNull(stored().getString("country", null));
        assertEquals("celtics-android-key", stored().getString(TicketMasterPresLauncherActivity.PRESENCE_CONSUMER_KEY, null));
        assertNotNull(posted(events, TicketMasterLogOutEvent.class));
        assertNotNull(activity.findViewById(R.id.presence_sdk_login_email));
    }

    @Test
    public void anSsoConfigPostsTheLoginEventWithTheArchticsToken() throws Exception {
        // With the "celtics_sso" config, an archtics sign-in posts TMSSOLoginEvent carrying the
        // archtics access token with hostToken false. The activity stays open afterwards.
        TicketMasterPresLauncherActivity activity = start(launcher().putExtra(TicketMasterPresLauncherActivity.EXTRA_CONFIG_ID, "celtics_sso"));
        signIn(activity, R.id.presence_sdk_login_archtics);

        TMSSOLoginEvent login = posted(events, TMSSOLoginEvent.class);
        assertEquals(TokenManager.getInstance(app).getAccessToken(TMLoginApi.BackendName.ARCHTICS), login.token);
        assertFalse(login.hostToken);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSessionFromAnEarlierLaunchIsLinkedToTheSsoOnce() {
        // A session that already exists before launch is linked on start without using the form.
        // Exactly one TMSSOLoginEvent is expected, so the link is not posted twice.
        PresenceSDK.getPresenceSDK(app).signIn(TMLoginApi.BackendName.ARCHTICS, "fan@example.com", "pw");
        start(launcher().putExtra(TicketMasterPresLauncherActivity.EXTRA_CONFIG_ID, "celtics_sso"));
        assertEquals(1, events.stream().filter(TMSSOLoginEvent.class::isInstance).count());
    }

    @Test
    public void theSsoGatePostsTheWebLoginAndFinishes() throws Exception {
        // With the SSO gate flag, a host sign-in posts ThirdPartyWebLoginEvent with the host
        // token, posts no TMSSOLoginEvent, and finishes the activity.
        TicketMasterPresLauncherActivity activity = start(launcher().putExtra(TicketMasterPresLauncherActivity.EXTRA_SSO_GATE_LOGIN, true));
        signIn(activity, R.id.presence_sdk_login_host);

        assertEquals(TokenManager.getInstance(app).getAccessToken(TMLoginApi.BackendName.HOST),
                posted(events, ThirdPartyWebLoginEvent.class).token);
        assertNull(posted(events, TMSSOLoginEvent.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignedInUserLeavesThePresenceGateForItsLink() {
        PresenceSDK.getPresenceSDK(app).signIn(TMLoginApi.BackendName.HOST, "fan@example.com", "pw");
        // Resolves the gate link to an intent without launching it. The inner link is URL-encoded
        // into the "url" parameter so that its own "?event_id=" query stays part of the inner
        // link.
        Intent gate = YCUrlResolver.get().intentForUrl("yc://feature/TM_PRESENCE_GATE?url="
                + Uri.encode("yc://feature/TM_PRESENCE?event_id=E1"), app, YCUrlResolver.LaunchType.DO_NOT_LAUNCH);

        TicketMasterPresLauncherActivity activity = start(gate);

        // Already signed in, the gate forwards straight to the inner link's event. The forwarded
        // intent has no GATE_FEATURE_ONLY, and the gate activity finishes.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("E1", next.getStringExtra(TicketMasterPresLauncherActivity.EXTRA_EVENT_ID));
        assertFalse(next.hasExtra(TicketMasterPresLauncherActivity.GATE_FEATURE_ONLY));
        assertTrue(activity.isFinishing());
    }

    private static String accountManagerPage(String eventId, String flow, String memberId) {
        // Builds the page URL a module is expected to open. For "E1" and "seatupgrade", the text
        // "my-events/E1?flow=seatupgrade&f_appview=true…&memberId=" plus the member id is
        // Base64-encoded with the URL-safe alphabet and no line breaks, then placed after
        // "deeplink=".
        return "https://am.dranotix.com/celtics/sso?deeplink=" + Base64.encodeToString(("my-events/" + eventId + "?flow=" + flow
                + "&f_appview=true&f_appview_version=6&lang_code=en-us&memberId=" + memberId).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static void touch(View view, int action) {
        // Builds an event with the current time as both down time and event time, at point (1, 1)
        // with no meta state. Dispatching it through the view reaches the view's own touch
        // handling.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void theOrdersModulesOpenTheirPages() throws Exception {
        TicketMasterPresLauncherActivity activity = start(launcher().putExtra(TicketMasterPresLauncherActivity.EXTRA_EVENT_ID, "E1"));
        signIn(activity, R.id.presence_sdk_login_host);
        ViewGroup modules = activity.findViewById(R.id.presence_sdk_tickets_external_module_container);
        // The orders feed for E1 gives four modules. Their order matters because the checks below
        // pick each one by index.
        assertEquals(4, modules.getChildCount());
        String memberId = UserInfoManager.getInstance(app).getMemberId();
        String hostToken = TokenManager.getInstance(app).getAccessToken(TMLoginApi.BackendName.HOST);

        // Pressing the first module's button puts a colour filter on its current background, and
        // releasing removes it.
        View seatUpgrades = ((ModuleBase) modules.getChildAt(0)).getFirstButton();
        touch(seatUpgrades, MotionEvent.ACTION_DOWN);
        assertNotNull(seatUpgrades.getBackground().getCurrent().getColorFilter());
        touch(seatUpgrades, MotionEvent.ACTION_UP);
        assertNull(seatUpgrades.getBackground().getCurrent().getColorFilter());
        // A press that a scrolling parent takes over ends its feedback too.
        touch(seatUpgrades, MotionEvent.ACTION_DOWN);
        touch(seatUpgrades, MotionEvent.ACTION_CANCEL);
        assertNull(seatUpgrades.getBackground().getCurrent().getColorFilter());
        // Idles the looper so the click's posted work runs and its intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(accountManagerPage("E1", "seatupgrade", memberId), upgrade.getDataString());
        // The account page opens with the host access token sent as an "amsotc" cookie through
        // Browser.EXTRA_HEADERS.
        assertEquals("amsotc=" + hostToken, upgrade.getBundleExtra(Browser.EXTRA_HEADERS).getString("Cookie"));

        ((ModuleBase) modules.getChildAt(1)).getFirstButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second module opens its page with startActivityForResult, so it is read from the
        // for-result record.
        assertEquals(accountManagerPage("E1", "more-links", memberId), shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());

        ((ModuleBase) modules.getChildAt(2)).getFirstButton().performClick();
        // The third module opens a geo URI built from the venue's coordinates.
        assertEquals("geo:42.366,-71.062?q=42.366,-71.062", shadowOf(activity).getNextStartedActivity().getDataString());

        // The fourth is a custom module labelled "Parking". Its click starts the purchase intent,
        // which carries the event id and the green colour given to TMPurchaseUrlResolver in setUp.
        ModuleBase custom = (ModuleBase) modules.getChildAt(3);
        assertEquals("Parking", ((TextView) custom.getFirstButton().findViewById(R.id.presence_sdk_module_button_text)).getText().toString());
        custom.getFirstButton().performClick();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals("E1", purchase.getStringExtra(TicketMasterPresLauncherActivity.EXTRA_EVENT_ID));
        assertEquals(Color.GREEN, purchase.getIntExtra(TicketMasterPresLauncherActivity.EXTRA_BRANDING_COLOR, 0));
        // The last line logged under the AnalyticsManager tag mentions "lots".
        assertTrue(ShadowLog.getLogsForTag("AnalyticsManager").get(ShadowLog.getLogsForTag("AnalyticsManager").size() - 1).msg.contains("lots"));
    }
}
