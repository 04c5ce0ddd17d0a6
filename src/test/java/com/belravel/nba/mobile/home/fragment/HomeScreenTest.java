/*
 * Tests NBAHomeActivity's home screen: the tweet timeline list, the delayed card list and each
 * card's options sheet. A MockWebServer answers from the files map by path, so each test puts its
 * feeds there before opening a screen. Every opened controller is kept and closed in stopServer.
 * waitFor pumps the main looper until a condition holds and then asserts it. The adapter, row and
 * text helpers read lists through their adapters, and timesLogged counts exact ShadowLog messages,
 * which some tests wait on.
 */
package com.belravel.nba.mobile.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobileapp.R;
import com.belravel.testsupport.ConfigServer;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Two cards in a fixed order, so position 0 is "Recap" and position 1 is "Presser". ImageUrl
     * is empty in both.
     */
    private static final String CARDS = "<Cards>"
            + "<Item id=\"recap\"><Title>Recap</Title><Link>http://media.test/recap</Link><ImageUrl/></Item>"
            + "<Item id=\"presser\"><Title>Presser</Title><Link>http://media.test/presser</Link><ImageUrl/></Item>"
            + "</Cards>";

    private final MockWebServer server = new MockWebServer();
    /**
     * Written by the test thread and read on the server's dispatch thread.
     */
    private final Map<String, String> files = new ConcurrentHashMap<>();
    /**
     * Each screen from open() is kept so stopServer can close it.
     */
    private final List<ActivityController<NBAHomeActivity>> opened = new ArrayList<>();
    /**
     * volatile because the dispatch thread writes it and the test thread reads it. It holds the
     * System.nanoTime of the latest cards request.
     */
    private volatile long cardsAskedAt;

    /** The app's server, as config_base_url names it: serves files by path, 404 for the rest. */
    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/cards.xml"))
                    cardsAskedAt = System.nanoTime();
                String body = files.get(request.getPath());
                // Any path not put in files gets a 404.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        ConfigServer.start(server);
    }

    /** Closes the screens, which stops their pending loads, and the server. */
    @After
    public void stopServer() throws Exception {
        for (ActivityController<NBAHomeActivity> controller : opened)
            controller.pause().stop().destroy();
        server.shutdown();
    }

    private NBAHomeActivity open() {
        // Opened without an intent, so the screen runs its default load.
        ActivityController<NBAHomeActivity> controller = Robolectric.buildActivity(NBAHomeActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the main looper until done, for at most about five seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The final assertTrue checks the condition once more, so a condition that turns true on
        // the last idle still passes.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ListAdapter adapter(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter();
    }

    private static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // The row comes straight from the adapter, with no recycled view, so it exists even if the
        // list was never laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static long timesLogged(String tag, String message) {
        // Counts only exact message matches among every log line for that tag.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    private NBAHomeActivity openWithTimeline() throws InterruptedException {
        NBAHomeActivity activity = open();
        // A non-null adapter is the sign that the timeline config has loaded.
        waitFor(() -> adapter(activity, R.id.nba_homescreen_twitter_list) != null);
        return activity;
    }

    private NBAHomeActivity openWithCards() throws InterruptedException {
        NBAHomeActivity activity = open();
        waitFor(() -> adapter(activity, R.id.card_list) != null);
        return activity;
    }

    @Test
    public void searchConfigShowsTheSearchTimeline() throws Exception {
        files.put("/social.xml", "<Social><DefaultCollection type=\"SEARCH\" query=\"#BleedGreen\"/></Social>");
        NBAHomeActivity activity = openWithTimeline();
        assertEquals(1, adapter(activity, R.id.nba_homescreen_twitter_list).getCount());
        // Row 0 is expected to describe the search query taken from DefaultCollection.
        assertEquals("Tweets matching #BleedGreen", ((TextView) row(activity, R.id.nba_homescreen_twitter_list, 0)).getText().toString());
    }

    @Test
    public void collectionConfigShowsTheCollectionOnlyWhenCollectionsAreListed() throws Exception {
        files.put("/social.xml", "<Social><DefaultCollection type=\"COLLECTION\" id=\"42\"/>"
                + "<TwitterCollections><Collection type=\"COLLECTION\" id=\"42\"/></TwitterCollections></Social>");
        NBAHomeActivity activity = openWithTimeline();
        assertEquals("Tweets of collection 42", ((TextView) row(activity, R.id.nba_homescreen_twitter_list, 0)).getText().toString());

        // The same default collection, but with no TwitterCollections list, for a second screen.
        files.put("/social.xml", "<Social><DefaultCollection type=\"COLLECTION\" id=\"42\"/></Social>");
        NBAHomeActivity bare = open();
        // The second "onDataVailable" log comes from the new screen, which never gets an adapter
        // to wait on. The idle then runs anything posted after the data arrived.
        waitFor(() -> timesLogged("HOMETWIT", "onDataVailable") == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adapter(bare, R.id.nba_homescreen_twitter_list));
    }

    @Test
    public void onlyAnAuthErrorAsksForAuthorization() throws Exception {
        NBAHomeActivity activity = open();
        HomeTwitterFragment fragment = (HomeTwitterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nba_home_twitter);
        // Confirms the activity built its own client before the test replaces it.
        assertTrue(activity.authClient != null);
        final List<Activity> asked = new ArrayList<>();
        // The replacement only records who asked, so no real authorization starts.
        activity.authClient = new TwitterAuthClient() {
            @Override
            public void authorize(Activity by, Callback<TwitterSession> callback) {
                asked.add(by);
            }
        };
        // A non-auth error must not ask for authorization.
        fragment.actionCallback.failure(new TwitterException("Rate limit exceeded"));
        assertTrue(asked.isEmpty());
        fragment.actionCallback.failure(new TwitterAuthException("User authorization required"));
        assertEquals(Collections.singletonList(activity), asked);
    }

    @Test
    public void cardsLoadAfterTheDelay() throws Exception {
        files.put("/cards.xml", CARDS);
        long opened = System.nanoTime();
        NBAHomeActivity activity = openWithCards();
        // Wall-clock nanoseconds from before opening to the cards request must cover at least
        // LOAD_DELAY_MS.
        assertTrue(cardsAskedAt - opened >= TimeUnit.MILLISECONDS.toNanos(CardListFragment.LOAD_DELAY_MS));
        // The delay ends once, so the cards are requested once.
        assertEquals(1, timesLogged("CardListFragment", "onCreate: Delay ended loading data"));
        assertEquals(2, adapter(activity, R.id.card_list).getCount());
        assertEquals("Presser", text(row(activity, R.id.card_list, 1), R.id.card_item_title));
    }

    @Test
    public void failedCardLoadSaysSo() throws Exception {
        NBAHomeActivity activity = open();
        TextView status = activity.findViewById(R.id.card_list_status);
        waitFor(() -> status.getText().toString().equals("Cards can't be loaded right now."));
        // With no cards.xml the server returns 404, and the list gets no adapter.
        assertNull(adapter(activity, R.id.card_list));
    }

    private static BottomSheetDialog openOptions(Activity activity, int position) {
        row(activity, R.id.card_list, position).findViewById(R.id.card_item_options).performClick();
        // The options click is expected to show a bottom sheet, the latest dialog.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void saveTogglesAndKeepsTheItemSavedAndClosesTheSheet() throws Exception {
        files.put("/cards.xml", CARDS);
        NBAHomeActivity activity = openWithCards();
        BottomSheetDialog sheet = openOptions(activity, 0);
        assertEquals("Save", text(sheet.getWindow().getDecorView(), R.id.card_option_save_label));
        assertFalse(sheet.findViewById(R.id.card_option_save_icon).isSelected());
        // Saving marks the adapter's item, flips the label and icon, and closes the sheet.
        sheet.findViewById(R.id.card_option_save).performClick();
        assertTrue(((MediaItem) adapter(activity, R.id.card_list).getItem(0)).saved);
        assertEquals("Saved", text(sheet.getWindow().getDecorView(), R.id.card_option_save_label));
        assertTrue(sheet.findViewById(R.id.card_option_save_icon).isSelected());
        assertFalse(sheet.isShowing());

        // A later load finds it saved; saving again takes it off.
        NBAHomeActivity again = openWithCards();
        assertFalse(((MediaItem) adapter(again, R.id.card_list).getItem(1)).saved);
        sheet = openOptions(again, 0);
        assertEquals("Saved", text(sheet.getWindow().getDecorView(), R.id.card_option_save_label));
        sheet.findViewById(R.id.card_option_save).performClick();
        assertFalse(((MediaItem) adapter(again, R.id.card_list).getItem(0)).saved);
        assertEquals("Save", text(sheet.getWindow().getDecorView(), R.id.card_option_save_label));
        assertFalse(sheet.findViewById(R.id.card_option_save_icon).isSelected());
        assertFalse(sheet.isShowing());
        // A third screen confirms that the unsave lasted too.
        assertFalse(((MediaItem) adapter(openWithCards(), R.id.card_list).getItem(0)).saved);
    }

    @Test
    public void shareOffersTheItemToSendingAppsAndClosesTheSheet() throws Exception {
        files.put("/cards.xml", CARDS);
        NBAHomeActivity activity = openWithCards();
        BottomSheetDialog sheet = openOptions(activity, 1);
        sheet.findViewById(R.id.card_option_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the card's title, a space, then its link.
        assertEquals("Presser http://media.test/presser", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Share", text(sheet.getWindow().getDecorView(), R.id.card_option_share_label));
        assertFalse(sheet.isShowing());
    }
}
