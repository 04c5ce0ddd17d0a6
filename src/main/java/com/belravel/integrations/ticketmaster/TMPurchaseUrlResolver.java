/*
 * Builds the ticketing launcher's intent for a purchase link: launcherIntent supplies the link and
 * its config, event, order and show-tickets extras, then resolve adds the colour given at
 * construction, the same for every link.
 */
package com.belravel.integrations.ticketmaster;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

/**
 * yc://feature/TM_PURCHASE?event_id=… opens the ticketing launcher on the event, in the team's
 * colour.
 */
public class TMPurchaseUrlResolver extends AbstractYcUrlResolver {
    public static final String FEATURE = "TM_PURCHASE";

    private final int brandingColor;

    /**
     * The colour comes from the caller, not from the link.
     */
    public TMPurchaseUrlResolver(int brandingColor) {
        this.brandingColor = brandingColor;
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        Intent intent = TicketMasterPresUrlResolver.launcherIntent(ycUrl, context);
        intent.putExtra(TicketMasterPresLauncherActivity.EXTRA_BRANDING_COLOR, brandingColor);
        return intent;
    }

    @Override
    public String[] getFeatures() {
        return new String[]{FEATURE};
    }
}
