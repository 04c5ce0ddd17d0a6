package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belravel.celticsar.PermissionGateActivity;
import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.integrations.ticketmaster.TMConfigManager;
import com.belravel.integrations.ticketmaster.TicketMasterPresLauncherActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.R;
import com.belravel.testsupport.ConfigServer;
import com.belravel.vrplayer.VRPlayerActivity;
import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.login.TMLoginApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The app's start as the manifest runs it, on the feeds that the server stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class CelticsApplicationTest {
    /**
     * A relative path, so it is resolved against the working directory of the test run.
     */
    private static final Path FEEDS = Paths.get("stubs/server/feeds");

    private final MockWebServer server = new MockWebServer();
    /**
     * Incremented on MockWebServer's dispatch thread and read on the test thread, hence the atomic
     * counter.
     */
    private final AtomicInteger ticketingConfigLoads = new AtomicInteger();
    private TestCelticsApplication app;

    @Before
    public void serveTheFeeds() throws Exception {
        // The cast holds only while Robolectric uses TestCelticsApplication as the application.
        app = (TestCelticsApplication) RuntimeEnvironment.getApplication();
        // encodedPath() starts with a slash, so the resource value gets one too before the two are
        // compared.
        final String ticketingConfig = "/" + app.getString(R.string.TM_CONFIG);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals(ticketingConfig)) {
                    ticketingConfigLoads.incrementAndGet();
                }
                try {
                    // The leading slash is dropped because Path.resolve returns an absolute path
                    // as it is and would ignore FEEDS; "/a/b.json" becomes
                    // stubs/server/feeds/a/b.json.
                    Path file = FEEDS.resolve(path.substring(1));
                    // Missing files and directories both get a 404.
                    return Files.isRegularFile(file) ? new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file)))
                            : new MockResponse().setResponseCode(404);
                } catch (Exception e) {
                    // A read error is reported to the app as a server error, not thrown on the
                    // dispatch thread.
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        ConfigServer.start(server);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds, for at most about five seconds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each sleep, so one that already holds returns without
        // idling. Each idle runs the callbacks posted to the main thread, which is how async
        // results become visible.
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("timed out");
    }

    private Intent resolve(String link, Activity from) {
        // DO_NOT_LAUNCH is passed so that the resolver's intent comes back and its component can
        // be asserted.
        return YCUrlResolver.get().resolveUrl(new YCUrl(link), from, URLResolver.LaunchType.DO_NOT_LAUNCH);
    }

    @Test
    public void startSetsTheFlagsLoadsTheTicketingConfigAndLogsTheSdkOutOnceAfterAnUpgrade() throws Exception {
        // Both flags are cleared first, so the later asserts show that start() set them.
        Config.USE_REDESIGN_FEATURE_PAGES = false;
        Config.USE_HERO_PLAYER = false;
        PresenceSDK sdk = PresenceSDK.getPresenceSDK(app);
        // Signed in before start(), so the logout after an upgrade can be seen.
        sdk.signIn(TMLoginApi.BackendName.HOST, "fan@example.com", "secret");
        assertTrue(sdk.isLoggedIn());

        app.start();
        assertTrue(Config.USE_REDESIGN_FEATURE_PAGES);
        assertTrue(Config.USE_HERO_PLAYER);
        assertFalse(sdk.isLoggedIn());
        // The config arrives asynchronously, so the test waits for it before reading its id.
        waitFor(() -> TMConfigManager.getInstance().getDefaultConfiguration() != null);
        assertEquals("celtics", TMConfigManager.getInstance().getDefaultConfiguration().getId());
        // The first start asks for the config exactly once.
        assertEquals(1, ticketingConfigLoads.get());

        // The next start of the same version loads the config again but keeps the sign-in.
        sdk.signIn(TMLoginApi.BackendName.HOST, "fan@example.com", "secret");
        app.start();
        // Waiting on the counter reaching 2 proves the second start made its own request.
        waitFor(() -> ticketingConfigLoads.get() == 2);
        assertTrue(sdk.isLoggedIn());
    }

    @Test
    public void firstActivityRegistersTheArVrAndTicketingResolvers() throws Exception {
        // Seeds a cached access ticket under the preference file and key that start() is expected
        // to read.
        app.getSharedPreferences("belravel sso account", Context.MODE_PRIVATE).edit().putString("access ticket", "T-42").commit();
        app.start();
        // The ticket reaches the account manager asynchronously, so the test waits for it before
        // opening an activity.
        waitFor(() -> "T-42".equals(BelravelAccountManager.getCachedAccessTicket()));
        // A bare Activity is enough to count as the first activity, after which the resolvers are
        // expected to be registered.
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();

        Intent gate = resolve("yc://feature/YC_UNITY", first);
        assertEquals(PermissionGateActivity.class.getName(), gate.getComponent().getClassName());
        // Resolving the AR feature also copies the cached ticket into the player preferences under
        // "sso_ticket".
        assertEquals("T-42", app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
                .getString("sso_ticket", null));
        // The action form of the same link goes to the same gate.
        assertEquals(PermissionGateActivity.class.getName(), resolve("yc://action/YC_UNITY", first).getComponent().getClassName());

        Intent vr = resolve("yc://feature/YINZ_VR?url=http://media.test/court.mp4", first);
        assertEquals(VRPlayerActivity.class.getName(), vr.getComponent().getClassName());
        // The VR player is built from the resolved intent, so its title comes from that intent's
        // launch.
        VRPlayerActivity player = Robolectric.buildActivity(VRPlayerActivity.class, vr).setup().get();
        assertEquals(app.getString(R.string.cardboard_activity_title), player.getTitle().toString());

        Intent purchase = resolve("yc://feature/TM_PURCHASE?event_id=E1", first);
        assertEquals(TicketMasterPresLauncherActivity.class.getName(), purchase.getComponent().getClassName());
        // The default of 0 makes the assert fail when the extra is missing, unless team_primary
        // itself is 0.
        assertEquals(app.getColor(R.color.team_primary), purchase.getIntExtra(TicketMasterPresLauncherActivity.EXTRA_BRANDING_COLOR, 0));

        // Waits for the onboarding config before counting its pages; 3 is the page count the
        // served feeds yield.
        LegacyOnboardingConfig.getInstance().awaitLoad(5000);
        assertEquals(3, LegacyOnboardingConfig.getInstance().getPages().size());
    }

    @Test
    public void launcherOpensOnboardingWhenItNeedsShowingAndNotOtherwise() throws Exception {
        app.start();
        // The launch intent comes from the manifest, so this checks which activity is declared as
        // the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(NBAHomeActivity.class.getName(), launcher.getComponent().getClassName());
        final NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class, launcher).setup().get();
        final Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep the intent, because getNextStartedActivity
        // removes it from the queue.
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ModernOnboardingActivity.class.getName(), started[0].getComponent().getClassName());

        // Once this version has been seen, the launcher opens no onboarding.
        app.getSharedPreferences(LegacyOnboardingConfig.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(LegacyOnboardingConfig.VIEWED_VERSION, LegacyOnboardingConfig.getInstance().getVersion()).commit();
        // Built from the same launcher intent after the current version was marked as viewed.
        NBAHomeActivity again = Robolectric.buildActivity(NBAHomeActivity.class, launcher).setup().get();
        // A fixed pump of about one second instead of waitFor, because the expected result is that
        // nothing starts.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
