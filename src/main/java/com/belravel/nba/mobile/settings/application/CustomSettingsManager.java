package com.belravel.nba.mobile.settings.application;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's app settings by name (such as LOCATION), each on or off.
 */
public class CustomSettingsManager {
    /**
     * One map for the whole process; a name never enabled or disabled has no entry. The
     * synchronized methods guard it with the class lock.
     */
    private static final Map<String, Boolean> settings = new HashMap<>();

    public static synchronized void enable(String name) {
        settings.put(name, true);
    }

    public static synchronized void disable(String name) {
        settings.put(name, false);
    }
}
