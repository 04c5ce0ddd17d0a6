/*
 * Drives the onboarding screen through the pages of a sample XML config served by a local
 * MockWebServer, checking titles, progress, button routing and the push and location permission
 * flows. setUp runs before each test: it serves the sample only at the onboarding path,
 * initialises the config against that server, waits until pages are ready and then builds the
 * activity. Helpers press page buttons or dialog buttons and then drain the main looper, so the
 * activity's posted work runs before the asserts. Events posted on RxBus during a test collect in
 * events, and results are read back from shared preferences, the shadow activity and the
 * activity's finishing state.
 */
package com.belravel.nba.mobile.onboarding.modern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belravel.common.android.location.events.LocationPermissionAskedEvent;
import com.belravel.common.android.location.events.LocationPermissionGrantedEvent;
import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.onboarding.DefaultOnboardingPageActionFactory;
import com.belravel.nba.mobile.onboarding.DefaultOnboardingSettingsChecker;
import com.belravel.nba.mobileapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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

/** Onboarding on the sample config that the server stand-in ships. */
@RunWith(RobolectricTestRunner.class)
public class ModernOnboardingActivityTest {
    /**
     * The one permission the activity asks for first. It is compared with the recorded request
     * array and passed back as the granted result.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    private Application app;
    private MockWebServer server;
    private ModernOnboardingActivity activity;
    /**
     * Holds every object posted on RxBus while the subscription lives, in order. JUnit builds a
     * new instance for each test, so each test gets a fresh list and index 0 is the first event
     * posted after subscribing.
     */
    private final List<Object> events = new ArrayList<>();
    private Subscription subscription;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // request.getPath() starts with a slash, so one is prepended to the resource path before
        // comparing.
        String path = "/" + app.getString(R.string.LOADING_PATH_ONBOARDING);
        byte[] sample = Files.readAllBytes(Paths.get("stubs/server/feeds/onboarding.xml"));
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only an exact path match gets the sample. Any other request, including one that
                // adds a query string, gets 404.
                return path.equals(request.getPath())
                        ? new MockResponse().setBody(new Buffer().write(sample)) : new MockResponse().setResponseCode(404);
            }
        });
        // Subscribes before init and before the activity is built, so events raised while the
        // config loads or the activity starts are caught too.
        subscription = RxBus.getInstance().toObservable().subscribe(events::add);
        // Any free port: init takes the base URL that the app gives it (config_base_url), and
        // runs beside this one may hold that address's port.
        server.start();
        // HAS_ACKED is static and outlives a test, so it is reset here. The push test asserts it
        // stays false until the prompt's positive button is clicked.
        BetterC2DMManager.HAS_ACKED = false;

        // As the app's integrations set it up; the config loads in the background.
        LegacyOnboardingConfig.init(app, true, server.url("/").toString(), new DefaultOnboardingSettingsChecker(app),
                new DefaultOnboardingPageActionFactory());
        // Polls up to 500 times at 20 ms, about ten seconds, and stops as soon as pages are ready.
        // The assert below then fails setUp if the background load never finished.
        for (int i = 0; i < 500 && !LegacyOnboardingConfig.getInstance().hasOnBoardingPagesToShow(); i++) {
            Thread.sleep(20);
        }
        assertTrue(LegacyOnboardingConfig.getInstance().hasOnBoardingPagesToShow());
        // setup() takes the activity through create, start and resume, so the first page is
        // already shown when a test begins.
        activity = Robolectric.buildActivity(ModernOnboardingActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Unsubscribing stops later RxBus posts from reaching this instance's list.
        subscription.unsubscribe();
        server.shutdown();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.onboarding_page_title)).getText().toString();
    }

    private int progress() {
        return ((ProgressBar) activity.findViewById(R.id.onboarding_progress_bar)).getProgress();
    }

    /** Clicks the page's button or skip that shows the text. */
    private void press(String text) {
        // found starts as the skip view and is replaced by any child of the button row whose text
        // matches. When two buttons match, the later one wins.
        ViewGroup buttons = activity.findViewById(R.id.onboarding_page_buttons);
        View found = activity.findViewById(R.id.onboarding_page_skip);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(text)) {
                found = buttons.getChildAt(i);
            }
        }
        // Fails when neither a button nor skip shows the text, rather than clicking the skip view
        // by mistake.
        assertEquals(text, ((TextView) found).getText().toString());
        found.performClick();
        // Idling the main looper runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog locationDialog() {
        // Takes the latest dialog of any kind and casts it to the AppCompat dialog that the
        // location prompts use. The push prompt is a platform dialog and is read through
        // ShadowAlertDialog instead.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stays null until onboarding records the config version it ended on.
     */
    private String viewedVersion() {
        return app.getSharedPreferences(LegacyOnboardingConfig.PREFERENCES, Context.MODE_PRIVATE)
                .getString(LegacyOnboardingConfig.VIEWED_VERSION, null);
    }

    /**
     * Reaches the third page through the first page's button and the second page's "Not now".
     */
    private void toLocationPage() {
        press("Get started");
        press("Not now");
        assertEquals("At the arena", title());
    }

    @Test
    public void pagesFollowTheirButtonsAndAnEmptyTypeEndsOnboarding() {
        assertEquals("Welcome", title());
        // Progress steps by page over the three pages: 33, 66, then 100 on the last.
        assertEquals(33, progress());
        press("Get started");
        assertEquals("Never miss a moment", title());
        assertEquals(66, progress());
        press("Not now");
        assertEquals("At the arena", title());
        assertEquals(100, progress());
        // The last page is showing, but onboarding is not over until one of its buttons acts.
        assertFalse(activity.isFinishing());

        // "Not now" on the last page has nowhere further to go. The activity finishes, the viewed
        // version "1" is stored and the config reports no pages left.
        press("Not now");
        assertTrue(activity.isFinishing());
        assertEquals("1", viewedVersion());
        assertFalse(LegacyOnboardingConfig.getInstance().hasOnBoardingPagesToShow());
    }

    @Test
    public void pushIsAskedFirstAndEnableRegistersBeforeGoingOn() {
        press("Get started");
        press("Turn on notifications");
        // The push prompt is a platform AlertDialog, hence the ShadowAlertDialog lookup and its
        // shadow's title.
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Push Notifications", shadowOf(prompt).getTitle().toString());
        // While the prompt is up, the page has not moved and nothing is registered yet.
        assertEquals("Never miss a moment", title());
        assertFalse(BetterC2DMManager.HAS_ACKED);

        // Positive both registers, turning HAS_ACKED true, and advances to the location page.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BetterC2DMManager.HAS_ACKED);
        assertEquals("At the arena", title());
    }

    @Test
    public void cancellingTheLocationExplanationStoresTheFlagAndGoesOn() {
        toLocationPage();
        press("Share my location");
        AlertDialog dialog = locationDialog();
        // The expected title includes the app name read from resources, so the check holds
        // whatever that string is.
        assertEquals("Allow " + app.getString(R.string.app_name) + " to use your location?",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // Negative stores the asked flag, using the same name for both the file and the key. It
        // also posts the asked event first, requests no permission and ends onboarding.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(app.getSharedPreferences("Ask Location Permission", Context.MODE_PRIVATE)
                .getBoolean("Ask Location Permission", false));
        assertTrue(events.get(0) instanceof LocationPermissionAskedEvent);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedLocationPostsTheEventStartsGeofencingAndEndsOnboarding() {
        toLocationPage();
        press("Share my location");
        click(locationDialog(), DialogInterface.BUTTON_POSITIVE);
        // Positive requests fine location with the activity's static request code and leaves the
        // activity open until the result arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);
        assertEquals(ModernOnboardingActivity.permissionRequestCode, request.requestCode);
        assertFalse(activity.isFinishing());

        // Both permissions are granted, so the activity also sees background access and needs no
        // further step.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The test delivers the permission result itself, calling the callback with the same code
        // and a granted result.
        activity.onRequestPermissionsResult(request.requestCode, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The granted event is the last one posted, after the asked event from the dialog.
        LocationPermissionGrantedEvent granted = (LocationPermissionGrantedEvent) events.get(events.size() - 1);
        assertTrue(granted.granted);
        // Geofencing's enabled flag in its own preferences shows that geofencing was started.
        assertTrue(app.getSharedPreferences(GeofenceManager.PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(GeofenceManager.ENABLED, false));
        assertTrue(activity.isFinishing());
        assertEquals("1", viewedVersion());
    }

    @Test
    public void foregroundLocationWithNoBackgroundStepToShowGoesOn() {
        toLocationPage();
        press("Share my location");
        click(locationDialog(), DialogInterface.BUTTON_POSITIVE);
        // Only fine location is granted. With no rationale flag set for background access no extra
        // dialog shows, so onboarding ends anyway.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(ModernOnboardingActivity.permissionRequestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void foregroundLocationAloneWaitsForTheBackgroundStep() {
        toLocationPage();
        press("Share my location");
        click(locationDialog(), DialogInterface.BUTTON_POSITIVE);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Setting the rationale flag for background access is what makes the activity show the
        // extra step.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, true);
        // Counting dialogs before the result lets the test prove that exactly one new dialog
        // appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.onRequestPermissionsResult(ModernOnboardingActivity.permissionRequestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog step = locationDialog();
        // The step's message is the Android 11 background-location description.
        assertEquals(app.getString(R.string.location_permission_popup_description_android_11),
                ((TextView) step.findViewById(android.R.id.message)).getText().toString());

        click(step, DialogInterface.BUTTON_POSITIVE);
        // Positive on the step requests background location alone, and the activity stays open
        // awaiting that result.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(activity.isFinishing());
    }
}
