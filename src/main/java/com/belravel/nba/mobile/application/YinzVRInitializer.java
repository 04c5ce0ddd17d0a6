/*
 * Sets the VR player's static Config (activity title, text colors and disclaimer as resource ids)
 * and registers, on the shared YCUrlResolver, the resolver that Config returns for the given
 * feature name.
 */
package com.belravel.nba.mobile.application;

import com.example.verticalvideo.R;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.vrplayer.config.Config;

public class YinzVRInitializer {
    public static void initialize (String cardboardActivityTitle, String feature) {
        Config.setActivityTitle(cardboardActivityTitle);
        Config.setPrimaryColor(R.color.primary_text);
        Config.setSecondaryColor(com.belravel.nba.mobileapp.R.color.secondary_text);
        Config.setDisclaimerString(com.belravel.nba.mobileapp.R.string.cardboard_disclaimer);
        YCUrlResolver.get().addFeatureResolver(Config.getURLResolver(feature));
    }
}
