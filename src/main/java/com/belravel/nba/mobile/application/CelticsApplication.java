/*
 * Application subclass that, after the parent's startup, turns on two global Config flags,
 * configures TMConfigManager from string resources and the team primary color, and runs
 * PsdkLogOutUtil's upgrade logout. It also provides onboarding through ProvideOnboardingConfig:
 * the intent opens ModernOnboardingActivity, while whether onboarding is shown and the config
 * instance both come from the LegacyOnboardingConfig singleton.
 */
package com.belravel.nba.mobile.application;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.integrations.ticketmaster.PsdkLogOutUtil;
import com.belravel.integrations.ticketmaster.TMConfigManager;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobileapp.R;

public class CelticsApplication extends NBAMobileApplication implements ProvideOnboardingConfig {
    @Override
    public void onCreate() {
        super.onCreate();

        // Static flags on Config, so they apply process-wide to any code that reads them after
        // this point.
        Config.USE_REDESIGN_FEATURE_PAGES = true;
        Config.USE_HERO_PLAYER = true;

        TMConfigManager.init(
                getString(R.string.config_base_url),
                getString(R.string.TM_CONFIG),
                ContextCompat.getColor(this, com.example.verticalvideo.R.color.team_primary),
                ""
        );

        // Runs after TMConfigManager.init, so that configuration is already in place when the
        // upgrade logout runs.
        PsdkLogOutUtil.logOutPSDKForUpgrade(this);
    }

    @Override
    protected void unitTestGatedInit() {
        // gate fb sdk for unit tests
        FacebookSdk.sdkInitialize(getApplicationContext());
        // activateApp takes the application itself, after the SDK has been initialized with the
        // application context on the line above.
        AppEventsLogger.activateApp(this);
    }

    /**
     * Intent that starts the onboarding flow
     *
     * @return application onboarding flow
     */
    @Override
    public Intent getOnboardingIntent(Context context) {
        return ModernOnboardingActivity.createIntent(context);
    }

    /**
     * whether or not the onboarding flow needs to be shown
     *
     * @return boolean
     */
    @Override
    public boolean onboardingNeedsShown() {
        // The answer comes from the same singleton that provideInstance returns;
        // IntegrationInitializer.init configures it through LegacyOnboardingConfig.init.
        return LegacyOnboardingConfig.getInstance().hasOnBoardingPagesToShow();
    }

    /**
     * Return the OnboardingConfig instance
     */
    @Override
    public OnboardingConfig provideInstance() {
        return LegacyOnboardingConfig.getInstance();
    }
}
