/*
 * Resolves a URL for its feature by storing BelravelAccountManager's cached access value in a
 * private preferences file named from the package name, then returning an intent that opens
 * PermissionGateActivity. getFeatures names the one feature key this resolver answers.
 */
package com.belravel.nba.mobile.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belravel.celticsar.PermissionGateActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;

public class CelticsARResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = preferences.edit();

        preferencesEditor.putString(
                "sso_ticket",
                BelravelAccountManager.getCachedAccessTicket()
        );

        // commit writes synchronously, so the value is stored before resolve returns the intent.
        preferencesEditor.commit();

        return new Intent(context, PermissionGateActivity.class);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"YC_UNITY"};
    }
}
