package com.belravel.integrations.ticketmaster;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

/**
 * yc://feature/TM_PRESENCE opens the ticketing launcher; the link's config_id, event_id, order_id
 * and show_tickets go along as the launcher's extras, and the link as its feature url.
 */
public class TicketMasterPresUrlResolver extends AbstractYcUrlResolver {
    public static final String FEATURE = "TM_PRESENCE";

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        return launcherIntent(ycUrl, context);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{FEATURE};
    }

    /** The launcher's intent with the extras that the link carries. */
    static Intent launcherIntent(YCUrl ycUrl, Context context) {
        Intent intent = new Intent(context, TicketMasterPresLauncherActivity.class);
        // The whole link goes along as a Serializable extra.
        intent.putExtra(TicketMasterPresLauncherActivity.EXTRA_FEATURE_URL, ycUrl);
        // A missing or empty parameter leaves the extra unset rather than "".
        putIfGiven(intent, TicketMasterPresLauncherActivity.EXTRA_CONFIG_ID, ycUrl.getQueryParameter("config_id"));
        putIfGiven(intent, TicketMasterPresLauncherActivity.EXTRA_EVENT_ID, ycUrl.getQueryParameter("event_id"));
        putIfGiven(intent, TicketMasterPresLauncherActivity.EXTRA_ORDER_ID, ycUrl.getQueryParameter("order_id"));
        String showTickets = ycUrl.getQueryParameter("show_tickets");
        if (!TextUtils.isEmpty(showTickets)) {
            // Only "true", in any case, gives true. "1" or "yes" give false.
            intent.putExtra(TicketMasterPresLauncherActivity.EXTRA_SHOW_TICKETS, Boolean.parseBoolean(showTickets));
        }
        return intent;
    }

    private static void putIfGiven(Intent intent, String extra, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(extra, value);
        }
    }
}
