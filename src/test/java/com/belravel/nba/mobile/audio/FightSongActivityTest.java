/*
 * Tests FightSongActivity under Robolectric, with ShadowMediaPlayer standing in for playback and a
 * MockWebServer for lyrics downloads. setUp gives every media source a 185000 ms duration and no
 * preparation delay, and it records each created MediaPlayer in player, so asserts act on the one
 * the activity made last. open keeps the controller so tearDown can close the screen. Tests that
 * close the screen themselves set the controller to null so it isn't closed twice. lyricsAfter
 * pumps the main looper until the lyrics text changes.
 */
package com.belravel.nba.mobile.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belravel.nba.mobileapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class FightSongActivityTest {
    /** 3:05, so that half of it falls between two seconds. */
    private static final int DURATION = 185000;

    private final MockWebServer server = new MockWebServer();
    private MediaPlayer player;
    private ActivityController<FightSongActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The second MediaInfo argument is the preparation delay in milliseconds. The URL test
        // replaces this provider with one that uses 5000.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // Holds the most recently created player, so after a release and rebuild it points at the
        // new one.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        // Started here so tests can take URLs from it before opening the screen.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // controller is null when a test has already destroyed the screen.
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    private FightSongActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume, so views and listeners
        // exist on return.
        controller = Robolectric.buildActivity(FightSongActivity.class, intent).setup();
        return controller.get();
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), FightSongActivity.class);
    }

    private static String text(FightSongActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the lyrics differ from before, for at most about five seconds. */
    private static String lyricsAfter(FightSongActivity activity, String before) throws InterruptedException {
        // The loop stops as soon as the text differs. On a timeout it returns the unchanged text,
        // so the caller's assertEquals reports the mismatch.
        for (int i = 0; i < 200 && text(activity, R.id.fight_song_text).equals(before); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(activity, R.id.fight_song_text);
    }

    @Test
    public void playsPausesSeeksAndShowsTimes() {
        FightSongActivity activity = open(intent()
                .putExtra(FightSongActivity.EXTRA_PAGE_TITLE, "Fight Song")
                .putExtra(FightSongActivity.EXTRA_SONG_TITLE, "Let's Go Green"));
        assertEquals("Fight Song", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.song_title).getVisibility());
        assertEquals("Let's Go Green", text(activity, R.id.song_title));
        // With no lyrics URL the text is the bundled resource string.
        assertEquals(activity.getString(R.string.fight_song), text(activity, R.id.fight_song_text));

        ImageView button = activity.findViewById(R.id.fight_song_button);
        button.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.fightsong_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals("Pause", button.getContentDescription());

        // Idles so the second click is taken rather than ignored.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.fightsong_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals("Play", button.getContentDescription());

        // A drag to the middle of the bar, as the bar reports it (a touch lands on whole pixels).
        SeekBar bar = activity.findViewById(R.id.fight_song_seek_bar);
        // The listener's methods are called directly in the order a real drag gives, start,
        // change, stop, with fromUser true.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // Progress 5000 is what the test treats as the middle of the bar.
        drag.onProgressChanged(bar, 5000, true);
        drag.onStopTrackingTouch(bar);
        // 92.5 s elapsed shows whole seconds; the remaining time is counted from those.
        assertEquals("01:32", text(activity, R.id.time_elapsed));
        // 92.5 s shows as 92 whole seconds, "01:32". The remaining 185 - 92 = 93 s shows as
        // "-01:33".
        assertEquals("-01:33", text(activity, R.id.time_remaining));
        shadowOf(Looper.getMainLooper()).idle();
        // The seek reaches the player only after the looper runs, and it lands on 185000 / 2 =
        // 92500 ms.
        assertEquals(DURATION / 2, player.getCurrentPosition());
    }

    @Test
    public void lyricsComeFromTheUrlOrElseFromResources() throws Exception {
        // One queued response, for the single lyrics request.
        server.enqueue(new MockResponse().setBody("Lyrics from the server"));
        FightSongActivity activity = open(intent()
                .putExtra(FightSongActivity.EXTRA_LYRICS_URL, server.url("/lyrics.txt").toString()));
        // Before is "" so the wait ends as soon as any lyrics text appears.
        assertEquals("Lyrics from the server", lyricsAfter(activity, ""));
        assertEquals("/lyrics.txt", server.takeRequest().getPath());
        // The first screen is closed by hand because open() replaces controller and tearDown would
        // not reach this one.
        controller.pause().stop().destroy();

        // A server that is gone: the download fails.
        MockWebServer gone = new MockWebServer();
        // Starting and then shutting down the server yields a URL on a port where nothing listens.
        gone.start();
        String url = gone.url("/lyrics.txt").toString();
        gone.shutdown();
        activity = open(intent()
                .putExtra(FightSongActivity.EXTRA_SONG_ID, "12")
                .putExtra(FightSongActivity.EXTRA_LYRICS_URL, url));
        // The failed download leaves the bundled lyrics in place.
        assertEquals(activity.getString(R.string.fight_song), lyricsAfter(activity, ""));
        // Its view is recorded with the song's id.
        List<ShadowLog.LogItem> analytics = ShadowLog.getLogsForTag("AnalyticsManager");
        // The newest AnalyticsManager log line is expected in the form "event
        // <category>|12|<action>", where 12 is EXTRA_SONG_ID.
        assertEquals("event " + activity.getString(R.string.analytics_res_major_fight_song) + "|12|"
                + activity.getString(R.string.analytics_event_screen_view), analytics.get(analytics.size() - 1).msg);
    }

    @Test
    public void focusChangesWithoutAPlayerAreSafeAndClosingGivesTheFocusBack() {
        FightSongActivity activity = open(intent());
        activity.findViewById(R.id.fight_song_button).performClick();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after this
        // Focus changes after this point run with no live player.
        controller.pause().stop(); // the player is released
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Focus back, and no song to rebuild the player from.
        String packageName = activity.getApplicationInfo().packageName;
        // The package name is restored in finally so later steps and tests see the real one.
        activity.getApplicationInfo().packageName = "com.example.nosong";
        try {
            activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        } finally {
            activity.getApplicationInfo().packageName = packageName;
        }
        // Destroying here and setting controller to null stops tearDown from destroying a second
        // time. The abandon check needs the screen gone first.
        controller.destroy();
        controller = null;
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The activity itself must be the listener whose focus was given back.
        assertSame(activity, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    /** A song from a URL that takes five seconds to prepare. */
    @Test
    public void aSongUrlPreparesWithoutHoldingUpTheScreen() {
        // Replaces setUp's provider for this test only.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 5000));
        long before = SystemClock.uptimeMillis();
        FightSongActivity activity = open(intent().putExtra(FightSongActivity.EXTRA_SONG_URL, "https://example.com/song.mp3"));
        // Robolectric's clock moves only while the looper is idled. A reading under 5000 ms means
        // opening did not wait out the preparation.
        assertTrue(SystemClock.uptimeMillis() - before < 5000);
        // A drag while there is no player yet moves nothing.
        SeekBar bar = activity.findViewById(R.id.fight_song_seek_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 5000, true);
        // With no prepared player yet, this drag must not seek or throw.
        drag.onStopTrackingTouch(bar);

        // Idling five seconds of looper time lets the delayed preparation complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The full "-03:05" also shows that the earlier drag moved nothing.
        assertEquals("-03:05", text(activity, R.id.time_remaining));
        activity.findViewById(R.id.fight_song_button).performClick();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after this
    }

    @Test
    public void lyricsThatFailAfterTheScreenClosedChangeNothing() throws Exception {
        // The download breaks off once the screen has gone.
        CountDownLatch closed = new CountDownLatch(1);
        // The response is held until the screen is closed, or for at most 5 s. The connection then
        // drops mid-body, so the lyrics fail only after the activity is gone.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                closed.await(5, TimeUnit.SECONDS);
                return new MockResponse().setBody("Lyrics").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
            }
        });
        open(intent()
                .putExtra(FightSongActivity.EXTRA_SONG_TITLE, "Let's Go Green")
                .putExtra(FightSongActivity.EXTRA_LYRICS_URL, server.url("/lyrics.txt").toString()));
        controller.pause().stop().destroy();
        controller = null;
        // On a device an error in a main-thread callback ends the app; here it reaches this handler.
        List<Throwable> crashes = new ArrayList<>();
        // The current handler is saved so it can be restored in finally, whatever happens.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Lets the held response go, so the failure arrives after the destroy.
            closed.countDown();
            // A fixed pump of about one second, because the expected result is that no callback
            // fails.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // List.equals compares elements, so an empty ArrayList matches List.of().
        assertEquals(List.of(), crashes);
    }

    /** A build that ships no song: the package's resources are looked up under another name. */
    @Test
    public void closesWithoutASong() {
        String packageName = RuntimeEnvironment.getApplication().getApplicationInfo().packageName;
        // Restored in finally, because the application object outlives this test's activity.
        RuntimeEnvironment.getApplication().getApplicationInfo().packageName = "com.example.nosong";
        try {
            FightSongActivity activity = open(intent());
            // Without a song the activity is expected to finish during setup.
            assertTrue(activity.isFinishing());
        } finally {
            RuntimeEnvironment.getApplication().getApplicationInfo().packageName = packageName;
        }
    }
}
