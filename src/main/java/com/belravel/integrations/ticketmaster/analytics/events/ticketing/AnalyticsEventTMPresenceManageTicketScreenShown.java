package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: the manage-ticket screen was shown for the event.
 */
public class AnalyticsEventTMPresenceManageTicketScreenShown {
    /**
     * Set once; subscribers read it from the posted object.
     */
    public final String eventId;

    public AnalyticsEventTMPresenceManageTicketScreenShown(String eventId) {
        this.eventId = eventId;
    }
}
