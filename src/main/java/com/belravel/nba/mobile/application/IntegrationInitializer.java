/*
 * Runs per-app integration setup for the current activity, after NBAIntegrationInitializer's own
 * init. In order, it registers the VR player's feature resolver through YinzVRInitializer,
 * configures LegacyOnboardingConfig, and registers resolvers on the shared YCUrlResolver: three TM
 * resolvers through addOrOverrideFeatureResolver and CelticsARResolver as both an action and a
 * feature resolver.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.app.Application;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.integrations.ticketmaster.TMPresenceGateResolver;
import com.belravel.integrations.ticketmaster.TMPurchaseUrlResolver;
import com.belravel.integrations.ticketmaster.TicketMasterPresUrlResolver;
import com.belravel.nba.mobile.media.NBAIntegrationInitializer;
import com.belravel.nba.mobile.onboarding.DefaultOnboardingPageActionFactory;
import com.belravel.nba.mobile.onboarding.DefaultOnboardingSettingsChecker;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.R;

public class IntegrationInitializer extends NBAIntegrationInitializer {
    @Override
    public void init(Activity currentActivity) {
        super.init(currentActivity);
        // Contexts and resources come from the Application rather than the activity, so the
        // objects built here do not keep a reference to the activity.
        Application application = currentActivity.getApplication();

        // VR Player Initialization
        YinzVRInitializer.initialize(
                application.getResources().getString(R.string.cardboard_activity_title),
                "YINZ_VR"
        );

        // Onboarding initialization
        LegacyOnboardingConfig.init(
                application.getApplicationContext(),
                YinzMenuActivity.ONBOARDING_ENABLED,
                application.getString(R.string.config_base_url),
                new DefaultOnboardingSettingsChecker(application),
                new DefaultOnboardingPageActionFactory()
        );

        //ticketmaster init
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketMasterPresUrlResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMPresenceGateResolver());
        // The purchase resolver gets the team primary color resolved as an int, the same color
        // CelticsApplication passes to TMConfigManager.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMPurchaseUrlResolver(ContextCompat.getColor(application, com.example.verticalvideo.R.color.team_primary)));

        // celtics ar
        YCUrlResolver.get().addActionResolver(new CelticsARResolver());
        YCUrlResolver.get().addFeatureResolver(new CelticsARResolver());
    }
}
