// Stand-in for the ticketing SDK (com.dranotix.presencesdk): keeps the access token of each
// signed-in back end, across starts, in the SDK's preferences.
package com.dranotix.presencesdk.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class TokenManager {
    private final SharedPreferences prefs;

    private TokenManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("presence_sdk_tokens", Context.MODE_PRIVATE);
    }

    public static TokenManager getInstance(Context context) {
        return new TokenManager(context);
    }

    /** The back end's token, or null when it is signed out. */
    public String getAccessToken(TMLoginApi.BackendName backendName) {
        return prefs.getString(backendName.name(), null);
    }

    public void setAccessToken(TMLoginApi.BackendName backendName, String token) {
        prefs.edit().putString(backendName.name(), token).apply();
    }

    public List<TMLoginApi.BackendName> signedInBackends() {
        List<TMLoginApi.BackendName> signedIn = new ArrayList<>();
        for (TMLoginApi.BackendName backendName : TMLoginApi.BackendName.values()) {
            if (getAccessToken(backendName) != null) {
                signedIn.add(backendName);
            }
        }
        return signedIn;
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
