package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: adding a ticket of the event to the wallet was started.
 */
public class AnalyticsEventTMPresenceAddToWalletInitatedScreenShown {
    /**
     * Set once; subscribers read it from the posted object.
     */
    public final String eventId;

    public AnalyticsEventTMPresenceAddToWalletInitatedScreenShown(String eventId) {
        this.eventId = eventId;
    }
}
