package com.belravel.integrations.ticketmaster;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

/**
 * yc://feature/TM_PRESENCE_GATE?url=… opens the ticketing launcher as a gate: once the user is
 * signed in, the launcher opens the link of url in its place.
 */
public class TMPresenceGateResolver extends AbstractYcUrlResolver {
    public static final String FEATURE = "TM_PRESENCE_GATE";

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        Intent intent = TicketMasterPresUrlResolver.launcherIntent(ycUrl, context);
        // Marks the launcher as a gate in front of the url below.
        intent.putExtra(TicketMasterPresLauncherActivity.GATE_FEATURE_ONLY, true);
        // Passed decoded, and null when the link has no url.
        intent.putExtra(TicketMasterPresLauncherActivity.PRESENCE_GATE_URL_STRING, ycUrl.getQueryParameter("url"));
        return intent;
    }

    @Override
    public String[] getFeatures() {
        return new String[]{FEATURE};
    }
}
