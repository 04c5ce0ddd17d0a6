package com.belravel.common.android.bus.events;

/**
 * Posted on the default bus when the team (Archtics) ticketing account signed out of an SSO-linked
 * config: the account manager drops the linked ticketing account.
 */
public class TMSSOLogoutEvent
{
}
