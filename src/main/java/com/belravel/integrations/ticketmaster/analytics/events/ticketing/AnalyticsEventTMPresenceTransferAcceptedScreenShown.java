package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: a ticket transfer was accepted.
 */
public class AnalyticsEventTMPresenceTransferAcceptedScreenShown {
}
