/*
 * Carries one resale-edit analytics event in final fields: the resale-start event's fields plus
 * the new price and the posting's id, all strings kept unparsed.
 */
package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: a resale posting of the event was edited.
 */
public class AnalyticsEventTMPresenceResaleUpdatedScreenShown {
    public final String eventId;
    public final String buyerFees;
    public final String sellerFees;
    public final String sellerPayout;
    public final String originalFaceValue;
    public final String price;
    public final String postingId;

    /**
     * All seven parameters are Strings, so the compiler cannot catch two passed in the wrong
     * order.
     */
    public AnalyticsEventTMPresenceResaleUpdatedScreenShown(String eventId, String buyerFees, String sellerFees, String sellerPayout, String originalFaceValue, String price, String postingId) {
        this.eventId = eventId;
        this.buyerFees = buyerFees;
        this.sellerFees = sellerFees;
        this.sellerPayout = sellerPayout;
        this.originalFaceValue = originalFaceValue;
        this.price = price;
        this.postingId = postingId;
    }
}
