/*
 * Shows a Twitter timeline in a list on the home screen, filled from the SocialData that the
 * RxLoadingFragment base class delivers. The fragment gives the base class two deferred
 * Observables, one for the base-URL string resource and one for the social loading path, plus the
 * SocialData class from getClazz. The loaded result arrives in onDataAvailable. There the default
 * collection's type picks a search timeline or a collection timeline, and the chosen adapter is
 * posted to the list created in onCreateView. Both timelines share actionCallback, which on an
 * authorization failure asks the host activity's auth client, created in onCreate, to sign the
 * user in.
 */
package com.belravel.nba.mobile.home.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.CollectionTimeline;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.social.data.SocialData;
import com.belravel.nba.mobileapp.R;

import java.util.concurrent.Callable;

import rx.Observable;

public class HomeTwitterFragment extends RxLoadingFragment<SocialData> {

    SocialData socialData;

    ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.v("HOMETWIT", "onCreate");

        // A new TwitterAuthClient is placed on the host each time this fragment is created,
        // replacing any earlier one. actionCallback later reads this field, so sign-in prompts
        // happen only when the host is an NBAHomeActivity.
        if (getActivity() instanceof NBAHomeActivity)  ((NBAHomeActivity)getActivity()).authClient = new TwitterAuthClient();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DLog.v("HOMETWIT", "onCreateView");

        View v = inflater.inflate(R.layout.fragment_home_twitter, container, false);

        list = (ListView)v.findViewById(R.id.nba_homescreen_twitter_list);

        // setNestedScrollingEnabled exists only from API 21, so older devices skip it and the list
        // scrolls on its own.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            list.setNestedScrollingEnabled(true);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        DLog.v("HOMETWIT", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        DLog.v("HOMETWIT", "onPause");
    }

    @Override
    protected Observable<String> getLoadingUrlObservable() {
        // fromCallable defers getString until subscription, so the resource is read only when the
        // loader subscribes, not when this method is called.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.config_base_url);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_SOCIAL);
            }
        });
    }

    // On an auth failure from a tweet action, ask the user to authorize with Twitter
    final Callback<Tweet> actionCallback = new Callback<Tweet>() {
        @Override
        public void success(Result<Tweet> result) {
        }
        @Override
        public void failure(TwitterException exception) {
            // Only an auth failure under an NBAHomeActivity host triggers sign-in; other failures
            // are ignored. The authorize callbacks do nothing, so the tweet action is not retried
            // after sign-in.
            if ((exception instanceof TwitterAuthException) && (getActivity() instanceof NBAHomeActivity)) {
                ((NBAHomeActivity)getActivity()).authClient.authorize(getActivity(), new Callback<TwitterSession>() {
                    @Override
                    public void success(Result<TwitterSession> result) {
                    }

                    @Override
                    public void failure(TwitterException e) {

                    }
                });
            }


        }
    };
    @Override
    protected void onDataAvailable(final SocialData socialData) {

        DLog.v("HOMETWIT", "onDataVailable");

        // The latest data is stored even when it is null, and the COLLECTION branch below reads it
        // through this field.
        this.socialData = socialData;

        if (socialData != null && socialData.getDefaultCollection() != null) {

            // SEARCH builds a timeline from the collection's query and COLLECTION builds one from
            // its id. Any other type leaves the list's current adapter in place.
            switch (socialData.getDefaultCollection().type) {
                case SEARCH:
                    // getContext returns null once the fragment is detached. No adapter is built
                    // in that case, and the list keeps whatever it showed before.
                    if (getContext() != null) {
                        final TweetTimelineListAdapter timelineAdapter = new TweetTimelineListAdapter.Builder(getContext())
                                .setTimeline(new SearchTimeline.Builder().query(socialData.getDefaultCollection().query).build())
                                .setViewStyle(com.twitter.sdk.android.R.style.tw__TweetLightWithActionsStyle)
                                .setOnActionCallback(actionCallback)
                                .build();

                        // setAdapter is handed to the main thread, because ListView must be
                        // changed there and the thread this callback runs on is chosen by the base
                        // class.
                        this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                list.setAdapter(timelineAdapter);
                            }
                        });
                    }
                    break;

                case COLLECTION:
                    // The collection timeline is built only when twitterCollections is non-null
                    // and non-empty. Otherwise the branch exits and the adapter stays unchanged.
                    if (this.socialData.twitterCollections == null || this.socialData.twitterCollections.size() <= 0) {
                        break;
                    }

                    if (getContext() != null) {
                        final TweetTimelineListAdapter collectionTimelineAdapter = new TweetTimelineListAdapter.Builder(getContext())
                                .setTimeline(new CollectionTimeline.Builder().id(socialData.getDefaultCollection().id).build())
                                .setViewStyle(com.twitter.sdk.android.R.style.tw__TweetLightWithActionsStyle)
                                .setOnActionCallback(actionCallback)
                                .build();

                        this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                list.setAdapter(collectionTimelineAdapter);
                            }
                        });
                    }

                    break;

                default:
                    break;

            }
        }
    }

    @Override
    protected Class<SocialData> getClazz() {
        return SocialData.class;
    }
}
