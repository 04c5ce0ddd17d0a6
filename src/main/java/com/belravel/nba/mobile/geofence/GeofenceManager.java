package com.belravel.nba.mobile.geofence;

import android.app.Application;
import android.content.Context;

/**
 * Geofencing (venue arrival and departure), which the app turns on once it may use the location.
 */
public class GeofenceManager {
    public static final String PREFERENCES = "geofence";
    public static final String ENABLED = "enabled";

    /** Stores whether geofencing is on. */
    public static void init(Application application, boolean enabled) {
        // apply() writes to disk in the background, but readers of this preferences file in the
        // same process see the value at once.
        application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(ENABLED, enabled).apply();
    }
}
