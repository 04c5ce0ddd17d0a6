package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: the details of a ticket of the event were shown.
 */
public class AnalyticsEventTMPresenceTicketDetailScreenShown {
    /**
     * Set once; subscribers read it from the posted object.
     */
    public final String eventId;

    public AnalyticsEventTMPresenceTicketDetailScreenShown(String eventId) {
        this.eventId = eventId;
    }
}
