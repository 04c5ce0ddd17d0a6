package com.belravel.common.android.onboarding.interfaces;

/**
 * Reads the user's stored onboarding state.
 */
public interface OnboardingSettingsChecker
{
	/** Whether the user has been through the onboarding of this config version. */
	boolean hasViewedVersion(String version);
}
