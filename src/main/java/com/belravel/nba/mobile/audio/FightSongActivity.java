/*
 * Plays one fight song, with a play/pause button, a seek bar with elapsed and remaining times, and
 * lyrics. Intent extras give the song id, song URL, lyrics URL and titles. The song comes from a
 * raw resource keyed by the id, or, when a URL is given, from a MediaPlayer prepared
 * asynchronously. Playback starts only after audio focus is granted, and focus changes pause,
 * duck, resume or release the player. ProgressUpdateThread polls the position every half second to
 * move the bar. onStop releases the player, and it is rebuilt on resume or on a tap.
 */
package com.belravel.nba.mobile.audio;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobileapp.R;

import java.io.IOException;
import java.util.Formatter;
import java.util.concurrent.Callable;

import okhttp3.Request;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FightSongActivity extends YinzMenuActivity implements AudioManager.OnAudioFocusChangeListener, SeekBar.OnSeekBarChangeListener
{
	public static final String EXTRA_SONG_ID = "fight song activity song id extra";
	public static final String EXTRA_SONG_URL = "fight song activity song url extra";
	public static final String EXTRA_LYRICS_URL = "fight song activity lyrics url extra";
	public static final String EXTRA_PAGE_TITLE = "fight song activity page title extra";
	public static final String EXTRA_SONG_TITLE = "fight song activity song title extra";

	public String songId = "";
	public String songUrl = null;
	public String lyricsUrl = null;
	/**
	 * A blank default. populateTitlebar trims it and sets a title only when the extra supplies
	 * non-blank text.
	 */
	public String pageTitle = " ";
	public String songTitle = null;
	private Unbinder unbinder;
	private MediaPlayer mediaPlayer;
	/** A song URL's player while it prepares; it becomes mediaPlayer once ready. */
	private MediaPlayer preparingPlayer;
	/** The lyrics download, unsubscribed when the screen goes, so no answer reaches unbound views. */
	private Subscription lyricsLoad;
	@BindView(R.id.fight_song_button)
	ImageView button;
	@BindView(R.id.fight_song_seek_bar)
	SeekBar seekBar;
	@BindView(R.id.time_elapsed)
	TextView timeElapsed;
	@BindView(R.id.time_remaining)
	TextView timeRemaining;
	@BindView(R.id.fight_song_text)
	TextView fightSongText;
	@BindView(R.id.song_title)
	TextView fightSongTitle;

	private ProgressUpdateThread updateThread;
	/**
	 * Seek bar positions run from 0 to 10000 as a fraction of the duration. For example, progress
	 * 2500 on a 200000 ms song means 50000 ms.
	 */
	private static final double PROGRESS_MAX = 10000.0;
	/**
	 * The last position dragged to. onStopTrackingTouch seeks to it when the drag ends.
	 */
	private int targetProgress;
	/**
	 * userSeeking stops the update thread from moving the bar under the finger. canSeek turns true
	 * once initMediaPlayer has configured the bar.
	 */
	private boolean userSeeking, canSeek;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		userSeeking = false;
		canSeek = false;

		Intent intent = getIntent();
		if (intent.hasExtra(EXTRA_SONG_ID))
			songId = intent.getStringExtra(EXTRA_SONG_ID);

		if (intent.hasExtra(EXTRA_SONG_URL))
			songUrl = intent.getStringExtra(EXTRA_SONG_URL);

		if (intent.hasExtra(EXTRA_LYRICS_URL))
			lyricsUrl = intent.getStringExtra(EXTRA_LYRICS_URL);

		if (intent.hasExtra(EXTRA_PAGE_TITLE))
			pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE);

		if (intent.hasExtra(EXTRA_SONG_TITLE))
			songTitle = intent.getStringExtra(EXTRA_SONG_TITLE);

		Log.d("FightSongActivity", "club id "+songId);
		setContentView(R.layout.fight_song_activity);
		// The views must be bound before populateTitlebar, loadFightSongText and initMediaPlayer
		// touch them.
		unbinder = ButterKnife.bind(this);

		populateTitlebar();
		loadFightSongText();

		initMediaPlayer();

	}

	/**
	 * Shows the title when one is given, then the lyrics. With no lyrics URL, the lyrics come from
	 * the string resource fight_song_<id>, or R.string.fight_song if that lookup fails. With a
	 * URL, the text is downloaded on the io scheduler and shown on the main thread. A failed
	 * download clears lyricsUrl and calls this method again, which then takes the resource path.
	 */
	private void loadFightSongText() {
		if (songTitle != null) {
			fightSongTitle.setVisibility(View.VISIBLE);
			fightSongTitle.setText(songTitle);
		}

		if (fightSongText == null) {
			return;
		}

		if (TextUtils.isEmpty(lyricsUrl)) {
			String fightSongId = "fight_song_" + songId;
			try {
				// getIdentifier returns 0 for a missing name, and getString(0) then throws
				// NotFoundException, which selects the default lyrics.
				int identifier = getResources().getIdentifier(fightSongId, "string", getApplicationContext().getApplicationInfo().packageName);
				fightSongText.setText(getResources().getString(identifier));
			} catch (Resources.NotFoundException e) {
				fightSongText.setText(getString(R.string.fight_song));
			}
		} else {

			lyricsLoad = Observable
					.fromCallable(new Callable<String>() {
						@Override
						public String call() throws Exception {
							Request request = new Request.Builder()
									.url(lyricsUrl)
									.build();
							// execute blocks until the response arrives, which is why the callable
							// is subscribed on Schedulers.io.
							okhttp3.Response response = OkConnectionFactory.getCachedClient().newCall(request).execute();
							// An error status is a failed download: its page is no lyrics.
							if (!response.isSuccessful()) {
								response.close();
								throw new IOException("Lyrics answered " + response.code());
							}
							return response.body().string();
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<String>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							// Clearing the URL makes the recursive call take the resource branch
							// instead of downloading again.
							lyricsUrl = null;
							loadFightSongText();
						}

						@Override
						public void onNext(String s) {
							// The bound views become null when the binding is cleared in
							// onDestroy.
							if (fightSongText != null) {
								fightSongText.setText(s);
							}
						}
					});
		}
	}

	@Override
	protected void onResume() 
	{
		// onStop releases both players, so returning from the background finds mediaPlayer null
		// and builds it again. A player kept through a pause only needs its progress thread
		// restarted.
		if (mediaPlayer == null)
		{
			// Initialize player if there is none
			initMediaPlayer();
		}
		else if (mediaPlayer.isPlaying())
		{
			startUpdateThread();
		}
		super.onResume();
	}

	@Override
	protected void onPause() 
	{
		// Stops the thread that polls the player and posts seek bar updates while the screen is
		// not in front.
		stopUpdateThread();
		super.onPause();
	}

	/**
	 * Builds the player. For a raw resource it tries fight_song_<id>, then fight_song, and
	 * finishes the activity if neither exists. For a URL it starts asynchronous preparation unless
	 * one is already running. Either way it then styles the seek bar and sets canSeek, even while
	 * a URL is still preparing.
	 */
	private void initMediaPlayer()
	{
		if (TextUtils.isEmpty(songUrl))
		{
			int fightSongResourceId = 0;
			try {
				// A missing name makes getIdentifier return 0 rather than throw, so the checks
				// below test for 0.
				fightSongResourceId = getResources().getIdentifier("fight_song_" + songId, "raw", this.getApplicationInfo().packageName);
			} catch (Resources.NotFoundException e) {//Specific fight song res not found. Default fight song trying to be loaded.
			}
			if (fightSongResourceId == 0)
			{
				try {
					fightSongResourceId = getResources().getIdentifier("fight_song", "raw", this.getApplicationInfo().packageName);
				} catch (Resources.NotFoundException e) {//No default fight song available to load. Just die
				}
			}
			if (fightSongResourceId == 0)
			{
				finish();
				return;
			}

			// Create the player from a file in res/raw
			mediaPlayer = MediaPlayer.create(this,fightSongResourceId);
		}
		else if (preparingPlayer == null)
		{
			// Prepared off the main thread, so a slow or unreachable server does not freeze the
			// screen; a call while it prepares starts no second one.
			preparingPlayer = new MediaPlayer();
			// The listener receives the player that was preparing. Storing it as mediaPlayer marks
			// it ready, and the call with fromUser false only refreshes the time labels.
			preparingPlayer.setOnPreparedListener(prepared -> {
				mediaPlayer = prepared;
				preparingPlayer = null;
				// The times show once the duration is known.
				onProgressChanged(seekBar, seekBar.getProgress(), false);
			});
			// Returning true marks the error as handled, so no completion callback follows.
			// Clearing preparingPlayer lets the next initMediaPlayer call start over.
			preparingPlayer.setOnErrorListener((failed, what, extra) -> { failed.release(); preparingPlayer = null; return true; });
			try {
				preparingPlayer.setDataSource(this, Uri.parse(songUrl));
				preparingPlayer.prepareAsync();
			} catch (Exception e) {
				// setDataSource or prepareAsync threw, so the unprepared player is released and
				// the slot is cleared for a later attempt.
				preparingPlayer.release();
				preparingPlayer = null;
			}
		}

		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setMax((int)PROGRESS_MAX);
		seekBar.getProgressDrawable().setColorFilter(getResources().getColor(com.example.verticalvideo.R.color.team_primary), PorterDuff.Mode.SRC_IN);

		Drawable drawable = seekBar.getThumb();
		drawable.setColorFilter(getResources().getColor(com.example.verticalvideo.R.color.team_primary), PorterDuff.Mode.SRC_IN);

		canSeek = true;
	}

	private void startPlaying()
	{
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// This activity is the focus listener, so later focus changes arrive in
		// onAudioFocusChange.
		int focusRequestResult = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		if (focusRequestResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
		{
		}
		else
		{
			mediaPlayer.start();
			startUpdateThread();
		}
	}

	@Override
	public void onStop() 
	{
		// Handle cleanup
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// onResume prepares it again.
		if (preparingPlayer != null)
		{
			preparingPlayer.release();
			preparingPlayer = null;
		}

		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The lyrics subscription is cancelled and audio focus abandoned before the views are
		// unbound.
		if (lyricsLoad != null) lyricsLoad.unsubscribe();
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
		unbinder.unbind();
		super.onDestroy();
	}

	@OnClick(R.id.fight_song_button)
	void onClickButton()
	{
		// With no player (released after focus loss, still preparing, or failed), a tap only
		// builds the player or restarts preparation, so a second tap is needed to play.
		if (mediaPlayer != null)
		{
			if (mediaPlayer.isPlaying())
			{
				mediaPlayer.pause();
				button.setImageResource(R.drawable.fightsong_play);
				button.setContentDescription("Play");
			}
			else
			{
				startPlaying();
				// Without audio focus nothing plays, and the button stays on play.
				if (mediaPlayer.isPlaying())
				{
					button.setImageResource(R.drawable.fightsong_pause);
					button.setContentDescription("Pause");
				}
			}
		}
		else
		{
			initMediaPlayer();
		}
	}

	@Override
	public void onAudioFocusChange(int focus) 
	{
		switch (focus)
		{
		case AudioManager.AUDIOFOCUS_GAIN:
			// Resume playback
			if (mediaPlayer == null) initMediaPlayer();
			else if (!mediaPlayer.isPlaying())
			{
				mediaPlayer.start();
			}
			// Restores full volume after a duck to 0.1. This is skipped when initMediaPlayer left
			// no ready player, for example a URL that is still preparing.
			if (mediaPlayer != null) mediaPlayer.setVolume(1.0f, 1.0f);
			break;
		
		// mediaPlayer is released and cleared even when it was not playing, so a later tap or focus
		// gain rebuilds it.
		case AudioManager.AUDIOFOCUS_LOSS:
			// Lost focus for an unknown amount of time
			if (mediaPlayer != null)
			{
				if (mediaPlayer.isPlaying())
				{
					mediaPlayer.stop();
					stopUpdateThread();
				}
				mediaPlayer.release();
			}
			mediaPlayer = null;
			break;
			
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			// Lost focus for a short time
			if (mediaPlayer != null && mediaPlayer.isPlaying())
			{
				// The player is kept paused so that a later focus gain resumes it from the same
				// position.
				mediaPlayer.pause();
				stopUpdateThread();
			}

			break;
			
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			// Lost focus for a short time - OK to keep playing at lower volume
			if (mediaPlayer != null && mediaPlayer.isPlaying())
			{
				mediaPlayer.setVolume(0.1f, 0.1f);
			}

			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// No player, e.g. a song URL that failed or is still preparing: nothing to seek or time.
		if (mediaPlayer == null) return;
		// Only a drag records a target. setProgress calls from the update thread arrive with
		// fromUser false.
		if (fromUser)
		{
			if (canSeek)
			{
				targetProgress = progress;
			}
			else
			{
				// Snaps the bar back to the player's position. For example, 30000 ms of 120000 ms
				// gives 2500.
				seekBar.setProgress((int)((double)mediaPlayer.getCurrentPosition()/(double)mediaPlayer.getDuration() * PROGRESS_MAX));
			}
		}

		// Both labels use whole seconds. Progress 5000 of a 125000 ms song gives 62 s elapsed and
		// (125 - 62) * 1000 = 63000 ms remaining, so the two add up to the duration's whole
		// seconds.
		final int elapsedCoarse = (int) ((double)progress/PROGRESS_MAX * mediaPlayer.getDuration()) / 1000;
		final int remaining = ((mediaPlayer.getDuration() / 1000) - elapsedCoarse) * 1000;

		runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				timeElapsed.setText(timeText(elapsedCoarse*1000));
				timeRemaining.setText("-" + timeText(remaining));
			}
		});
	}

	/**
	 * Formats milliseconds as zero-padded mm:ss. For example, 125000 gives min 2 and sec 5, which
	 * prints "02:05". Minutes above 99 print with more digits.
	 */
	static private String timeText(int elapsed)
	{
		StringBuilder sb = new StringBuilder();
		Formatter f = new Formatter(sb);
		int min = elapsed / 60000;
		int sec = (int)((elapsed - (min * 60000.0) ) / 1000);
		f.format("%02d:%02d",min,sec);
		return sb.toString();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		userSeeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		userSeeking = false;
		if (mediaPlayer == null) return;
		// For example, a target of 2500 on a 200000 ms song seeks to 50000 ms.
		double fraction = ((double)targetProgress/PROGRESS_MAX);
		double duration = mediaPlayer.getDuration();
		mediaPlayer.seekTo((int)(fraction * duration));
	}

	private void startUpdateThread()
	{
		// Only one polling thread runs at a time: the old one is interrupted before a new one
		// starts.
		if (updateThread != null) stopUpdateThread();

		updateThread = new ProgressUpdateThread();
		updateThread.start();
	}

	private void stopUpdateThread()
	{
		if (updateThread != null) 
		{
			// The interrupt wakes the thread from sleep, and the catch in run then returns.
			updateThread.interrupt();
			updateThread = null;
		}
	}


	@Override
	protected void populateTitlebar() {

		String localTitle = this.pageTitle;

		if(!localTitle.trim().isEmpty()){
			setTitle(localTitle);
		}
	}

	private class ProgressUpdateThread extends Thread
	{
		final static long updatePeriodMillis = 500;
		@Override
		public void run() 
		{
			// The loop reads the outer mediaPlayer field, ends once it is null, and checks it
			// again after each sleep because onStop or a focus loss can clear it in between.
			while (mediaPlayer != null)
			{
				try {
					sleep(updatePeriodMillis);
				} catch (InterruptedException e) {
					return;
				}
				if (mediaPlayer == null) return;
				// The position as a fraction of the duration. For example, 60000 ms of 120000 ms
				// gives 0.5, which is progress 5000.
				final double percent = ((double)mediaPlayer.getCurrentPosition()/(double)mediaPlayer.getDuration());
				final int progress = (int)(PROGRESS_MAX * percent);

				runOnUiThread(new Runnable()
				{
					@Override
					public void run() 
					{
						// seekBar is null once the views are unbound.
						if (!userSeeking && canSeek && seekBar != null)
						{
							seekBar.setProgress(progress);
						}

						// Stop playing and rewind when song reaches "end" (99%)
						if (percent >= .99 && mediaPlayer != null)
						{
							// Near the end of the song, the button returns to the play icon and
							// the player rewinds and pauses instead of running to completion.
							button.setImageResource(R.drawable.fightsong_play);
							seekBar.setProgress(0);
							mediaPlayer.seekTo(0);
							mediaPlayer.pause();
						}
					}
				});
			}
		}
	}

	@Override
	public String getAnalyticsMajorString() {
		// return the analytics string for the fight song
		return getString(R.string.analytics_res_major_fight_song);
	}

	/**
	 * The song id from the intent extra, empty unless the extra was set.
	 */
	@Override
	public String getAnalyticsMinorString() {
		// include the song ID in the analytics
		return this.songId;
	}
}
