package com.belravel.common.android.location.events;

/**
 * Posted on the event bus with the answer once the location permission has been granted or not.
 */
public class LocationPermissionGrantedEvent
{
	public final boolean granted;

	public LocationPermissionGrantedEvent(boolean granted)
	{
		this.granted = granted;
	}
}
