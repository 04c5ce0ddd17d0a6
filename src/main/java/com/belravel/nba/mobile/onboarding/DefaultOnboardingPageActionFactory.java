package com.belravel.nba.mobile.onboarding;

import com.belravel.common.android.onboarding.OnboardingPage.PageActionType;
import com.belravel.common.android.onboarding.interfaces.OnboardingPageActionFactory;

import java.util.HashMap;

/**
 * Makes the page actions that the onboarding screen runs: a ycUrl, or an action of a known type.
 */
public class DefaultOnboardingPageActionFactory implements OnboardingPageActionFactory {
    @Override
    public HashMap<String, String> createAction(String action, String ycUrl) {
        HashMap<String, String> made = new HashMap<>();
        // A non-empty ycUrl wins: a page with both a link and an action keeps only "ycUrl".
        if (ycUrl != null && !ycUrl.isEmpty()) {
            made.put("ycUrl", ycUrl);
        } else if (PageActionType.fromString(action) != PageActionType.UNKNOWN) {
            made.put("action", action);
        } else {
            // Returns null, not an empty map, when there is neither a link nor an action of a
            // known type.
            return null;
        }
        return made;
    }
}
