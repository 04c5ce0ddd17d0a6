package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: the add-payment-info screen was shown for the event.
 */
public class AnalyticsEventTMPresenceAddPaymentInfoScreenShown {
    /**
     * Set once; subscribers read it from the posted object.
     */
    public final String eventId;

    public AnalyticsEventTMPresenceAddPaymentInfoScreenShown(String eventId) {
        this.eventId = eventId;
    }
}
