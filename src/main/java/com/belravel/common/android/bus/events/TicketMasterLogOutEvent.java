package com.belravel.common.android.bus.events;

/**
 * Posted on the default bus whenever a ticketing account signed out.
 */
public class TicketMasterLogOutEvent
{
}
