package com.belravel.nba.mobile.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.home.fragment.CardListFragment;
import com.belravel.nba.mobile.home.fragment.HomeTwitterFragment;
import com.belravel.nba.mobileapp.R;

/**
 * The home screen: the card list above the team's Twitter timeline.
 */
public class NBAHomeActivity extends YinzMenuActivity {
    /**
     * The longest wait for the onboarding config before the check goes on: 15 000 ms.
     */
    private static final long ONBOARDING_LOAD_WAIT_MILLIS = 15000;

    /** Asks the user to authorize with Twitter; HomeTwitterFragment sets it when it is made. */
    public TwitterAuthClient authClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After a restore the check has already run, so onboarding does not
        // open twice.
        if (savedInstanceState == null) {
            openOnboardingIfNeeded();
        }
    }

    /**
     * The launcher opens onboarding first when the application says it needs showing. Its config
     * loads in the background from the first screen's start (IntegrationInitializer), so the answer
     * waits, off the main thread, for that load to end.
     */
    private void openOnboardingIfNeeded() {
        // The application must implement ProvideOnboardingConfig, or this cast throws.
        final ProvideOnboardingConfig onboarding = (ProvideOnboardingConfig) getApplication();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LegacyOnboardingConfig.getInstance().awaitLoad(ONBOARDING_LOAD_WAIT_MILLIS);
                } catch (InterruptedException e) {
                    // An interrupted wait skips onboarding for this launch.
                    return;
                }
                // The activity is started back on the main thread. isFinishing keeps onboarding
                // from opening over a home screen that is going away.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && onboarding.onboardingNeedsShown()) {
                            startActivity(onboarding.getOnboardingIntent(NBAHomeActivity.this));
                        }
                    }
                });
            }
        }, "onboarding check").start();
    }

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
