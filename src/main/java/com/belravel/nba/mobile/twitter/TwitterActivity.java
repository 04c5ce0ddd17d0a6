/*
 * Shows a list of tweets and lets the user compose a tweet. The loading base class hands a parsed
 * node to loadWithNode, which builds the TwitterData; populate then wraps each Tweet in a
 * TwitterRow for the adapter. Tapping a row opens TweetActivity through openTweet. The titlebar
 * compose button opens the Twitter composer prefilled with the feed's hashtags. When the composer
 * returns RESULT_OK, an analytics event and a loyalty TWEET action are recorded.
 */
package com.belravel.nba.mobile.twitter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.twitter.data.Tweet;
import com.belravel.nba.mobile.twitter.data.TwitterData;
import com.belravel.nba.mobile.twitter.list.TwitterAdapter;
import com.belravel.nba.mobile.twitter.list.TwitterRow;
import com.belravel.nba.mobile.twitter.tweet.TweetActivity;
import com.belravel.nba.mobile.twitter.tweet.TweetData;
import com.belravel.nba.mobileapp.R;

import java.util.ArrayList;

/**
 * Activity for the twitter feature
 */
public class TwitterActivity extends ListLoadingActivity<TwitterRow> implements View.OnClickListener
{
    /**
     * Matched in onActivityResult, so only results from the composer launched here are counted.
     */
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100; //  request code for tweet composing
	
	private TwitterData data;
	/**
	 * Kept so onClick can tell this button apart by identity from other clicked views.
	 */
	private View tweetButton; // button to compose a tweet

	@Override
	protected void loadWithNode(Node node)
	{
		data = new TwitterData (node);
	}

	@Override
	protected void populate()
	{
		// Uses data without a null check, so loadWithNode must have run first; row order follows
		// the TwitterData iteration order.
		ArrayList<TwitterRow> rows = new ArrayList<TwitterRow>();
    	for (Tweet tweet : data)
    		rows.add(new TwitterRow(tweet));
    	listAdapter.setItems(rows);
    	// Redraws the rows already on screen so they show the new items.
    	list.invalidateViews();
	}

	@Override
	protected boolean usesRefreshButton()
	{
		return true;
	}

	@Override
	protected int getCannedLoadingId()
	{
		return R.raw.twitter;
	}

	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_TWITTER;
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_twitter;
	}

	

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle("Twitter");
        // The returned view is stored because onClick compares against it.
        tweetButton = titlebar.setRightIconButton(R.drawable.icon_compose, this);
        // The accessibility description goes on the inner icon view, not the button container.
        tweetButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_compose_tweet));
	}

	@Override
	protected ArrayListAdapter<TwitterRow> getAdapter() {
		return new TwitterAdapter(this, mainHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position,
			long id) {

		// Positions index the rows built in populate, so each row's tweet matches the one tapped.
		Tweet tweet = listAdapter.itemAtIndex(position).tweet;
		// Passes empty hashtags when no feed has loaded yet.
		openTweet(this, tweet, data == null ? "" : data.hashtags);
	}
	
	@Override
	public void onClick(View view) {
        if (view.equals(tweetButton)) {
            TweetComposer.Builder builder = new TweetComposer.Builder(this)
                    .text(data==null ? "" : data.hashtags);
            startActivityForResult(
                    builder.createIntent(),
                    TWEET_COMPOSER_REQUEST_CODE
            );
        }
		// Runs for every view, including the compose button, so base-class click handling still
		// happens.
		super.onClick(view);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        // A cancelled composer or any other request code records nothing.
        if (requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == RESULT_OK)
        {
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
        }
	}
	
	/**
	 * Static and takes a Context, so it needs no TwitterActivity instance.
	 */
	public static void openTweet (Context context, Tweet tweet, String hashtags)
	{
		Intent intent = new Intent(context, TweetActivity.class);
		// TweetActivity reads this extra back with getSerializableExtra and casts it to TweetData.
		intent.putExtra(TweetActivity.EXTRA_TWEET, new TweetData(tweet));
		// A null hashtags value is stored as an empty string.
		intent.putExtra(TweetActivity.EXTRA_HASHTAGS, hashtags == null ? "" : hashtags);
		context.startActivity(intent);
	}
}
