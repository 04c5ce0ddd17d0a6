package com.belravel.nba.mobile.home;

import androidx.fragment.app.FragmentManager;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.home.fragment.CardListFragment;
import com.belravel.nba.mobile.home.fragment.HomeTwitterFragment;
import com.belravel.nba.mobileapp.R;

/**
 * The home screen: the card list above the team's Twitter timeline.
 */
public class NBAHomeActivity extends YinzMenuActivity {

    /** Asks the user to authorize with Twitter; HomeTwitterFragment sets it when it is made. */
    public TwitterAuthClient authClient;

    @Override
    protected void populateViews() {
        setContentView(R.layout.nba_home_activity);
        FragmentManager fragments = getSupportFragmentManager();
        // After a restart the fragment manager brings back the fragments it had.
        if (fragments.findFragmentById(R.id.nba_home_cards) == null) {
            fragments.beginTransaction()
                    .add(R.id.nba_home_cards, new CardListFragment())
                    .add(R.id.nba_home_twitter, new HomeTwitterFragment())
                    .commit();
        }
    }
}
