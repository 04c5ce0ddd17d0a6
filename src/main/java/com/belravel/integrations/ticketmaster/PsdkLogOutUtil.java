package com.belravel.integrations.ticketmaster;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.belravel.common.android.util.DLog;
import com.dranotix.presencesdk.PresenceSDK;

/**
 * Signs the ticketing SDK out once after the app was upgraded, so that the new version starts with
 * a fresh ticketing session.
 */
public class PsdkLogOutUtil {
    private static final String TAG = "PsdkLogOutUtil";
    private static final String PREFS = "TM PRESENCE upgrade";
    private static final String KEY_VERSION = "last version code";

    /** Logs out when the app's version differs from the one of the last call; the first call counts as an upgrade. */
    public static void logOutPSDKForUpgrade(Context context) {
        long version;
        try {
            // Reads the full long version code on every platform level.
            version = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // Nothing is recorded, so the next call tries again.
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // -1 is the default when nothing is recorded, so the first call after install always
        // counts as an upgrade.
        if (prefs.getLong(KEY_VERSION, -1) == version) {
            return;
        }
        PresenceSDK sdk = PresenceSDK.getPresenceSDK(context);
        // A signed-out SDK needs no log-out, but the version is still recorded below.
        if (sdk.isLoggedIn()) {
            DLog.v(TAG, "App upgraded to " + version + ", logging the ticketing SDK out");
            sdk.logOut();
        }
        // Recorded only after the log-out, so a call that stops before here repeats it next time.
        prefs.edit().putLong(KEY_VERSION, version).apply();
    }
}
