package com.belravel.common.android.onboarding.interfaces;

/**
 * The app's onboarding configuration.
 */
public interface OnboardingConfig
{
	/** Whether onboarding is on and has pages that the user has not been through yet. */
	boolean hasOnBoardingPagesToShow();
}
