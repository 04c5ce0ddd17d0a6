package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: a ticket transfer of the event was started.
 */
public class AnalyticsEventTMPresenceTransferInitiatedScreenShown {
    public final String eventId;
    /**
     * The count and face value are held as text as given; nothing here parses or checks them.
     */
    public final String ticketCount;
    public final String ticketFaceValue;

    public AnalyticsEventTMPresenceTransferInitiatedScreenShown(String eventId, String ticketCount, String ticketFaceValue) {
        this.eventId = eventId;
        this.ticketCount = ticketCount;
        this.ticketFaceValue = ticketFaceValue;
    }
}
