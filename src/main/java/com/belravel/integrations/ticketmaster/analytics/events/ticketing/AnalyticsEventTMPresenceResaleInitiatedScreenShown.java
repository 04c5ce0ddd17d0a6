/*
 * Carries one resale-start analytics event in final fields set once by the constructor; fees,
 * payout and face value arrive as strings and are kept unparsed, in whatever format the poster
 * gives.
 */
package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: a resale of tickets of the event was started.
 */
public class AnalyticsEventTMPresenceResaleInitiatedScreenShown {
    public final String eventId;
    public final String buyerFees;
    public final String sellerFees;
    public final String sellerPayout;
    public final String originalFaceValue;

    /**
     * Arguments are stored as given, null included.
     */
    public AnalyticsEventTMPresenceResaleInitiatedScreenShown(String eventId, String buyerFees, String sellerFees, String sellerPayout, String originalFaceValue) {
        this.eventId = eventId;
        this.buyerFees = buyerFees;
        this.sellerFees = sellerFees;
        this.sellerPayout = sellerPayout;
        this.originalFaceValue = originalFaceValue;
    }
}
