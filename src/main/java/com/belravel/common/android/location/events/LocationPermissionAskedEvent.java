package com.belravel.common.android.location.events;

/**
 * Posted on the event bus when the user has been asked for the location permission.
 */
public class LocationPermissionAskedEvent
{
}
