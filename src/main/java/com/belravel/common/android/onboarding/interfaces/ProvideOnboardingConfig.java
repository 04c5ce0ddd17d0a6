package com.belravel.common.android.onboarding.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * Implemented by the application: the onboarding screen, whether it needs showing, and the config.
 */
public interface ProvideOnboardingConfig
{
	Intent getOnboardingIntent(Context context);

	boolean onboardingNeedsShown();

	/**
	 * The config that answers whether onboarding pages remain to show.
	 */
	OnboardingConfig provideInstance();
}
