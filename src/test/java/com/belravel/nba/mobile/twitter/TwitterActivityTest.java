/*
 * Loads the tweet list screen from a MockWebServer bound at the app's configured base URL. It
 * checks the rows, the fallback row on failure, refresh, opening a tweet with its reply and
 * retweet texts, and composing. Each test enqueues its responses before building the activity,
 * because the activity asks for the feed during setup. waitForRows then alternates sleeping and
 * idling the main looper until the adapter reaches the expected count. Analytics are checked
 * through Robolectric's log records under the AnalyticsManager tag, and the loyalty report through
 * the server's recorded requests.
 */
package com.belravel.nba.mobile.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.nba.mobile.twitter.tweet.TweetActivity;
import com.belravel.testsupport.ConfigServer;
import com.belravel.nba.mobile.twitter.tweet.TweetData;
import com.belravel.nba.mobileapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TwitterActivityTest {
    /**
     * Two tweets and a hashtag line. The second text's &amp; must come back as a plain ampersand.
     */
    private static final String FEED = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Twitter>"
            + "<Hashtags>#Celtics #GameDay</Hashtags><Tweets>"
            + "<Tweet><User>celtics</User><Time>7:30 PM</Time><Text>Tip-off soon</Text><ImageUrl/></Tweet>"
            + "<Tweet><User>greenfan</User><Time>7:12 PM</Time><Text>At the gates &amp; loud</Text><ImageUrl/></Tweet>"
            + "</Tweets></Twitter>";

    /**
     * One server per test instance, shut down after each test so the configured port is free for
     * the next.
     */
    private final MockWebServer server = new MockWebServer();

    /** The app's server, as config_base_url names it. */
    @Before
    public void startServer() throws Exception {
        // Waits until the configured address can be bound, then starts there, so requests the app
        // builds from its base URL reach this server.
        ConfigServer.start(server);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.list_loading_list);
    }

    /** Runs the main looper until the list holds count rows, for at most about five seconds. */
    private static void waitForRows(Activity activity, int count) throws InterruptedException {
        // Each round sleeps to let background work finish, then idles so that results posted to
        // the main looper reach the adapter.
        for (int i = 0; i < 200 && list(activity).getAdapter().getCount() != count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop ran out, this fails showing the actual count.
        assertEquals(count, list(activity).getAdapter().getCount());
    }

    private static String rowText(Activity activity, int position, int id) {
        // Inflates a fresh row with no view to recycle, so it reflects the adapter's data rather
        // than any row on screen.
        View row = list(activity).getAdapter().getView(position, null, list(activity));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private TwitterActivity openWithFeed() throws Exception {
        // Queued before the activity is built, because setup already sends the feed request.
        server.enqueue(new MockResponse().setBody(FEED));
        TwitterActivity activity = Robolectric.buildActivity(TwitterActivity.class).setup().get();
        waitForRows(activity, 2);
        return activity;
    }

    private static View viewDescribed(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        // Title-bar buttons are found by content description, and exactly one match is required.
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static int analyticsEvents() {
        // Each analytics event shows as one log record under this tag, so the count grows by one
        // per event.
        return ShadowLog.getLogsForTag("AnalyticsManager").size();
    }

    private static String lastAnalyticsEvent() {
        return ShadowLog.getLogsForTag("AnalyticsManager").get(analyticsEvents() - 1).msg;
    }

    @Test
    public void feedListsItsTweets() throws Exception {
        TwitterActivity activity = openWithFeed();
        // The first recorded request is the feed load, at the loading path with a leading slash.
        assertEquals("/" + activity.getString(R.string.LOADING_PATH_TWITTER), server.takeRequest().getPath());
        assertEquals("Twitter", activity.getTitle().toString());
        // Rows show the user prefixed with @.
        assertEquals("@celtics", rowText(activity, 0, R.id.twitter_item_name));
        assertEquals("@greenfan", rowText(activity, 1, R.id.twitter_item_name));
        assertEquals("7:12 PM", rowText(activity, 1, R.id.twitter_item_date));
        assertEquals("At the gates & loud", rowText(activity, 1, R.id.twitter_item_text));
    }

    @Test
    public void failedLoadListsTheCannedFeedAndRefreshLoadsAgain() throws Exception {
        // A 500 makes the screen fall back to a single canned row.
        server.enqueue(new MockResponse().setResponseCode(500));
        TwitterActivity activity = Robolectric.buildActivity(TwitterActivity.class).setup().get();
        waitForRows(activity, 1);
        assertEquals("Tweets will show here once the feed can be reached.", rowText(activity, 0, R.id.twitter_item_text));

        server.enqueue(new MockResponse().setBody(FEED));
        // Refresh sends a second request, which gets the feed queued just before.
        viewDescribed(activity, activity.getString(R.string.acc_titlebar_button_refresh)).performClick();
        waitForRows(activity, 2);
        assertEquals("@greenfan", rowText(activity, 1, R.id.twitter_item_name));
    }

    @Test
    public void rowTapOpensTheTweetWhichRepliesAndRetweetsWithTheHashtags() throws Exception {
        TwitterActivity activity = openWithFeed();
        ListView list = list(activity);
        // Clicks row 1 with id 1. The started intent carries that row's tweet and the feed's
        // hashtags.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TweetActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("greenfan", ((TweetData) opened.getSerializableExtra(TweetActivity.EXTRA_TWEET)).user);
        assertEquals("#Celtics #GameDay", opened.getStringExtra(TweetActivity.EXTRA_HASHTAGS));

        // The tweet screen is built from the very intent the list started.
        TweetActivity tweet = Robolectric.buildActivity(TweetActivity.class, opened).setup().get();
        assertEquals("greenfan", tweet.getTitle().toString());
        assertEquals("@greenfan", ((TextView) tweet.findViewById(R.id.twitter_item_name)).getText().toString());
        assertEquals("7:12 PM", ((TextView) tweet.findViewById(R.id.twitter_item_date)).getText().toString());
        assertEquals("At the gates & loud", ((TextView) tweet.findViewById(R.id.twitter_item_text)).getText().toString());

        ShadowActivity shadow = shadowOf(tweet);
        tweet.findViewById(R.id.button_reply).performClick();
        Intent reply = shadow.getNextStartedActivityForResult().intent;
        // Reply text is the @user followed by the hashtags.
        assertEquals("@greenfan #Celtics #GameDay", reply.getStringExtra(Intent.EXTRA_TEXT));
        tweet.findViewById(R.id.button_retweet).performClick();
        ShadowActivity.IntentForResult retweet = shadow.getNextStartedActivityForResult();
        // Retweet text is RT, then the @user, the tweet text and the hashtags.
        assertEquals("RT @greenfan At the gates & loud #Celtics #GameDay", retweet.intent.getStringExtra(Intent.EXTRA_TEXT));

        // A returned OK result logs the submit event, here under the TWEET category.
        shadow.receiveResult(retweet.intent, Activity.RESULT_OK, null);
        assertEquals("event TWEET||TWEET_SUBMIT", lastAnalyticsEvent());
    }

    @Test
    public void composedTweetCountsOnlyWhenSent() throws Exception {
        TwitterActivity activity = openWithFeed();
        // Consumes the feed request so later takeRequest calls see only what follows.
        server.takeRequest();
        viewDescribed(activity, activity.getString(R.string.acc_titlebar_button_compose_tweet)).performClick();
        ShadowActivity.IntentForResult compose = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, compose.intent.getAction());
        assertEquals("#Celtics #GameDay", compose.intent.getStringExtra(Intent.EXTRA_TEXT));

        int shown = analyticsEvents();
        // A cancelled compose logs nothing and sends no report: no request arrives within 300 ms.
        shadowOf(activity).receiveResult(compose.intent, Activity.RESULT_CANCELED, null);
        assertEquals(shown, analyticsEvents());
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));

        // OK logs the submit event under TWITTER and POSTs the loyalty report with the body
        // action=TWEET.
        shadowOf(activity).receiveResult(compose.intent, Activity.RESULT_OK, null);
        assertEquals("event TWITTER||TWEET_SUBMIT", lastAnalyticsEvent());
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", report.getMethod());
        assertEquals("/" + activity.getString(R.string.LOYALTY_REPORT_PATH), report.getPath());
        assertEquals("action=TWEET", report.getBody().readUtf8());
        assertEquals(shown + 1, analyticsEvents());
        // Two requests in all: the feed and the one report.
        assertEquals(2, server.getRequestCount());
    }
}
