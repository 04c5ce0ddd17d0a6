package com.belravel.nba.mobile.media;

import android.app.Activity;

import com.belravel.integrations.ticketmaster.TMPresenceGateResolver;
import com.belravel.integrations.ticketmaster.TicketMasterPresUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * The integrations that the NBA apps share, run once an activity exists: the ticketing launcher's
 * link resolvers. An app's initializer runs them first, then registers its own, replacing these where
 * it brings its own ticketing resolvers.
 */
public class NBAIntegrationInitializer {
    public void init(Activity currentActivity) {
        // Added to the shared YCUrlResolver, the same instance the application hands the common
        // code, so links opened anywhere reach them.
        YCUrlResolver.get().addFeatureResolver(new TicketMasterPresUrlResolver());
        YCUrlResolver.get().addFeatureResolver(new TMPresenceGateResolver());
    }
}
