package com.belravel.common.android.bus.events;

/**
 * Posted on the default RxBus when an SSO sign-in that a screen waited for has finished.
 */
public class YCLoginCompleteEvent
{
}
