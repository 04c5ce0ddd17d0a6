package com.belravel.common.android.onboarding.interfaces;

import java.util.HashMap;

/**
 * Makes a page action from the attributes of an action in the onboarding config.
 */
public interface OnboardingPageActionFactory
{
	/**
	 * The action: a map with "ycUrl" or with "action" (a PageActionType name); null when the app
	 * can't run it.
	 */
	HashMap<String, String> createAction(String action, String ycUrl);
}
