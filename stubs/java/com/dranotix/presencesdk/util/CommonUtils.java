// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the team (client) name that the app
// configured the SDK with.
package com.dranotix.presencesdk.util;

import android.content.Context;

import com.dranotix.presencesdk.PresenceSDK;

public class CommonUtils {
    public static String getTeamName(Context context) {
        return PresenceSDK.getPresenceSDK(context).getTeamName();
    }
}
