package com.belravel.integrations.ticketmaster;

import com.belravel.common.android.loading.NodeLoader;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.integrations.ticketmaster.data.TMConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ticketing configs, loaded from the app's server when the app starts: a <tm_presence> list of
 * <config>s, one of them the default. Until they have loaded (or when the load failed) there are
 * none, and the launcher finishes.
 */
public class TMConfigManager {
    private static final String TAG = "TMConfigManager";
    /**
     * Starts as a manager without configs, so getInstance never gives null, even before init.
     */
    private static volatile TMConfigManager instance = new TMConfigManager(0, "");

    private final int brandingColor;
    private final String vnInstance;
    /**
     * Volatile so other threads see the list that load assigns. The list is replaced whole, never
     * changed in place.
     */
    private volatile List<TMConfiguration> configurations = Collections.emptyList();

    private TMConfigManager(int brandingColor, String vnInstance) {
        this.brandingColor = brandingColor;
        this.vnInstance = vnInstance;
    }

    /**
     * Loads the configs from configBaseUrl plus configPath in the background; brandingColor is the
     * colour of the configs that name none, vnInstance the concessions service's instance.
     */
    public static void init(String configBaseUrl, String configPath, int brandingColor, String vnInstance) {
        // Each init makes a new manager. One still loading fills only its own list, which
        // getInstance no longer returns.
        final TMConfigManager manager = new TMConfigManager(brandingColor, vnInstance);
        // Published before the load runs, so callers see no configs until it finishes.
        instance = manager;
        final String url = configBaseUrl + configPath;
        // The network load runs off the calling thread, on a thread named TAG.
        new Thread(new Runnable() {
            @Override
            public void run() {
                manager.load(url);
            }
        }, TAG).start();
    }

    public static TMConfigManager getInstance() {
        return instance;
    }

    private void load(String url) {
        try {
            List<TMConfiguration> loaded = new ArrayList<>();
            for (Node config : NodeLoader.load(url).getChildrenWithName("config")) {
                loaded.add(new TMConfiguration(config, brandingColor));
            }
            // Assigned only once every config has parsed, so a failure partway keeps the empty
            // list.
            configurations = loaded;
            DLog.v(TAG, loaded.size() + " configs loaded from " + url);
        } catch (Exception e) {
            // A failed load is only logged and leaves no configs.
            DLog.v(TAG, "Configs not loaded from " + url + ": " + e);
        }
    }

    /** The config with the id, or null. */
    public TMConfiguration getConfigForID(String id) {
        for (TMConfiguration config : configurations) {
            if (config.getId().equals(id)) {
                return config;
            }
        }
        return null;
    }

    /** The config marked default, else the first one; null when there are none. */
    public TMConfiguration getDefaultConfiguration() {
        // The field is read once so that the loop and the fallback see the same list.
        List<TMConfiguration> loaded = configurations;
        for (TMConfiguration config : loaded) {
            if (config.isDefault()) {
                return config;
            }
        }
        return loaded.isEmpty() ? null : loaded.get(0);
    }

    public String getVnInstance() {
        return vnInstance;
    }
}
