/*
 * Compares a given onboarding version with the one stored under VIEWED_VERSION in the onboarding
 * preferences file, to tell whether the user has already seen that version.
 */
package com.belravel.nba.mobile.onboarding;

import android.content.Context;

import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.OnboardingSettingsChecker;

/**
 * Reads the onboarding state that the onboarding screen stores in the app's preferences.
 */
public class DefaultOnboardingSettingsChecker implements OnboardingSettingsChecker {
    private final Context context;

    public DefaultOnboardingSettingsChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean hasViewedVersion(String version) {
        // Nothing stored reads as null, which gives false; version itself must be non-null.
        return version.equals(context.getSharedPreferences(LegacyOnboardingConfig.PREFERENCES, Context.MODE_PRIVATE)
                .getString(LegacyOnboardingConfig.VIEWED_VERSION, null));
    }
}
