package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: a resale posting of the event was cancelled.
 */
public class AnalyticsEventTMPresenceResaleCancelledScreenShown {
    public final String eventId;
    /**
     * Identifies the cancelled posting within the event.
     */
    public final String postingId;

    public AnalyticsEventTMPresenceResaleCancelledScreenShown(String eventId, String postingId) {
        this.eventId = eventId;
        this.postingId = postingId;
    }
}
