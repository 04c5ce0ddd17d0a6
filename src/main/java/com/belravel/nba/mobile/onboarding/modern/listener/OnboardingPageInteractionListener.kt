package com.belravel.nba.mobile.onboarding.modern.listener

/**
 * What an onboarding page tells its screen. type is the id of the page to go to next ("" or null
 * ends onboarding); actions are the page's actions, each a map with "action" or "ycUrl".
 */
interface OnboardingPageInteractionListener {
    /** The page is shown and has actions to run then. */
    fun onLaunchActions(type: String?, actions: List<HashMap<String, String>>?)

    /**
     * Carries a button's type and actions, like onLaunchActions. actions may be null or empty.
     */
    fun onButtonClick(type: String?, actions: List<HashMap<String, String>>?)

    /**
     * Skip carries no actions, only the page to go to.
     */
    fun onSkipClick(type: String?)
}
