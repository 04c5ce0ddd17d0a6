package com.belravel.nba.mobile.c2dm;

import com.belravel.common.android.util.DLog;

/**
 * Push registration: opting in registers the device with the push service (PushService), opting out
 * unregisters it; the listener hears when the service has answered.
 */
public class BetterC2DMManager {
    private static final String TAG = "BetterC2DMManager";

    /** Whether the user has answered the push prompt, yes or no. */
    public static boolean HAS_ACKED = false;

    /**
     * Holds one listener. Each optIn replaces it, and the first answer to arrive takes it and
     * clears it.
     */
    private static RegistrationListener pendingListener;
    private static String registrationId;

    public interface RegistrationListener {
        /** The push service has answered; registered tells whether the device now gets push. */
        void onRegistrationResult(boolean registered);
    }

    public static void optIn(boolean enable, RegistrationListener listener) {
        // Set on opting out too: either answer counts as acknowledging the prompt.
        HAS_ACKED = true;
        pendingListener = listener;
        if (!enable) {
            // Opting out answers at once, on the caller's thread, without waiting for the service.
            PushService.unregister();
            registrationId = null;
            answer(false);
            return;
        }
        PushService.register(new PushService.Callback() {
            @Override
            public void onAnswer(String token, String error) {
                if (token == null) {
                    DLog.v(TAG, "Push registration failed: " + error);
                }
                // A failed registration stores null, so no earlier id outlives it.
                registrationId = token;
                answer(token != null);
            }
        });
    }

    /** Drops the registration in progress: its answer then reaches no listener. */
    public static void clearState() {
        pendingListener = null;
    }

    private static void answer(boolean registered) {
        RegistrationListener listener = pendingListener;
        // Cleared before the call, so a listener hears at most one answer, and one that opts in
        // again gets a fresh answer.
        pendingListener = null;
        if (listener != null) {
            listener.onRegistrationResult(registered);
        }
    }
}
