package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: the barcode of a ticket of the event was shown.
 */
public class AnalyticsEventTMPresenceTicketBarcodeScreenShown {
    /**
     * Set once; subscribers read it from the posted object.
     */
    public final String eventId;

    public AnalyticsEventTMPresenceTicketBarcodeScreenShown(String eventId) {
        this.eventId = eventId;
    }
}
