package com.belravel.nba.mobile.c2dm;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the cloud push service that the app registers with to receive push messages; that
 * service can't be had here. Like the service, it answers a registration later, on the main thread,
 * with a registration token (one per device until unregistered); it delivers no messages.
 */
public class PushService {
    public interface Callback {
        /** The device's token, or null with the error when registration failed. */
        void onAnswer(String token, String error);
    }

    private static String token;

    public static void register(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    token = UUID.randomUUID().toString();
                }
                callback.onAnswer(token, null);
            }
        });
    }

    public static void unregister() {
        token = null;
    }
}
