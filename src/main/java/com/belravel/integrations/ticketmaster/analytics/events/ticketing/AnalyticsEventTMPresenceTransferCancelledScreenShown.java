package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: a ticket transfer of the order was cancelled.
 */
public class AnalyticsEventTMPresenceTransferCancelledScreenShown {
    /**
     * Both ids are kept exactly as given, null included; the event cannot change once built.
     */
    public final String orderId;
    public final String transferId;

    public AnalyticsEventTMPresenceTransferCancelledScreenShown(String orderId, String transferId) {
        this.orderId = orderId;
        this.transferId = transferId;
    }
}
