// Stand-in for the ticketing SDK (com.dranotix.presencesdk): hands each sign-in and sign-out
// outcome to the registered login listeners.
package com.dranotix.presencesdk.login;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TmxLoginNotifier {
    private static final TmxLoginNotifier instance = new TmxLoginNotifier();

    private final Set<PresenceInternalLoginListener> listeners = new LinkedHashSet<>();

    public static TmxLoginNotifier getInstance() {
        return instance;
    }

    public synchronized void registerLoginListener(PresenceInternalLoginListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterAllLoginListeners() {
        listeners.clear();
    }

    /** A copy, so a listener may unregister while it is told. */
    public synchronized List<PresenceInternalLoginListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
