// Stand-in for the ticketing SDK (com.dranotix.presencesdk): opens one of the vendor's web pages
// signed in, the member's access token going along as the named cookie of the domain.
package com.dranotix.presencesdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.TokenManager;

public class CookieResolver {
    /**
     * A view intent for the url; when someone is signed in and the url's host is in the cookie's
     * domain, it carries the cookie header.
     */
    public Intent openWebWithCookie(Context context, String domain, String url, String cookieName) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        TokenManager tokens = TokenManager.getInstance(context);
        String token = tokens.getAccessToken(TMLoginApi.BackendName.HOST);
        if (token == null) {
            token = tokens.getAccessToken(TMLoginApi.BackendName.ARCHTICS);
        }
        String host = uri.getHost() == null ? "" : "." + uri.getHost();
        if (token != null && host.endsWith(domain.startsWith(".") ? domain : "." + domain)) {
            Bundle headers = new Bundle();
            headers.putString("Cookie", cookieName + "=" + token);
            intent.putExtra(Browser.EXTRA_HEADERS, headers);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
