/*
 * Shows one tweet passed in by intent extras and offers reply and retweet buttons. Each button
 * opens the Twitter composer with prefilled text built from the tweet's user, its content and the
 * hashtags extra. When the composer returns RESULT_OK, an analytics event and a loyalty TWEET
 * action are recorded, the same way as in TwitterActivity.
 */
package com.belravel.nba.mobile.twitter.tweet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobileapp.R;

public class TweetActivity extends YinzMenuActivity implements View.OnClickListener
{
    /**
     * Checked in onActivityResult; both reply and retweet launch with this code.
     */
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
    /**
     * Keys used by TwitterActivity.openTweet when it builds the intent.
     */
    public static final String EXTRA_TWEET = "Tweet activity extra tweet";
	public static final String EXTRA_HASHTAGS = "Tweet activity extra hashtags";
	
	private TweetData tweet;
	private Bitmap image;
	private String hashtags;
	private View buttonReply;
	private View buttonRetweet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The extras are read before super.onCreate so the fields are set before any base-class
		// setup runs inside it. The tweet field is later used without null checks, so EXTRA_TWEET
		// is required.
		Intent intent = getIntent();
		if (intent.hasExtra(EXTRA_TWEET))
			tweet = (TweetData) intent.getSerializableExtra(EXTRA_TWEET);
		if (intent.hasExtra(EXTRA_HASHTAGS))
			hashtags = intent.getStringExtra(EXTRA_HASHTAGS);
		super.onCreate(savedInstanceState);
	}
	

	@Override
	protected void populateViews() {
		setContentView(R.layout.tweet_activity);
		
		View v = findViewById(R.id.tweet_detail_view);
		
		// tweet details
		format.formatTextView(v, R.id.twitter_item_date, tweet.time);
		// Prefixes the handle with "@", so user "abc" shows as "@abc".
		format.formatTextView(v, R.id.twitter_item_name, "@" + tweet.user);
		format.formatTextView(v, R.id.twitter_item_text, tweet.content);
		
        ImageView thumb = (ImageView) v.findViewById(R.id.social_item_thumb);
        // The image loads through ThumbnailCache with mainHandler, and an ImageCacheSetter is
        // given the thumb view.
        ThumbnailCache.retreiveImage(mainHandler, tweet.imageUrl, new ImageCacheSetter(thumb), thumb);
        
        buttonReply = v.findViewById(R.id.button_reply);
        ((TextView)buttonReply.findViewById(R.id.button_reply_text)).setText("REPLY");
		buttonReply.setOnClickListener(this);
        
		buttonRetweet = v.findViewById(R.id.button_retweet);
		((TextView)buttonRetweet.findViewById(R.id.button_retweet_text)).setText("RETWEET");
        buttonRetweet.setOnClickListener(this);
	}

	@Override
	protected void populateTitlebar() {
        super.populateTitlebar();
        // The title is the bare user name, without the "@" shown in the body.
        setTitle(tweet.user);
	}

	@Override
	public void onClick(View view) {
        if (view.equals(buttonReply)) {
			// Builds a reply such as "@abc #x" for user "abc" and hashtags "#x". With null
			// hashtags it gives "@abc " with a trailing space.
			TweetComposer.Builder builder = new TweetComposer.Builder(this)
					.text('@'+tweet.user + " " + (hashtags != null ? hashtags : ""));
			startActivityForResult(
					builder.createIntent(),
					TWEET_COMPOSER_REQUEST_CODE
			);
		} else if (view.equals(buttonRetweet)) {
			// Builds a retweet as "RT @user content hashtags". For example, "RT @abc hello #x".
			TweetComposer.Builder builder = new TweetComposer.Builder(this)
					.text("RT @"+tweet.user+" "+tweet.content+" " + (hashtags != null ? hashtags : ""));
			startActivityForResult(
					builder.createIntent(),
					TWEET_COMPOSER_REQUEST_CODE
			);
		}
		// Called for every view, so base-class click handling still runs after either button.
		super.onClick(view);
		
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_tweet;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        // Only a successful composer result is counted; cancelling records nothing.
        if (requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == RESULT_OK)
        {
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
        }
	}

}
