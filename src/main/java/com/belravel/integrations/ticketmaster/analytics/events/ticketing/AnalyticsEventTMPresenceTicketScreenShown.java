package com.belravel.integrations.ticketmaster.analytics.events.ticketing;

/**
 * Posted on the ANALYTICS_BUS: the member's tickets screen was shown.
 */
public class AnalyticsEventTMPresenceTicketScreenShown {
}
