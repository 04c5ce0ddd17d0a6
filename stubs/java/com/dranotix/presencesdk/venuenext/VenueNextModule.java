// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the concessions module of a venue's
// ordering service, a module with a wallet and an order button that it hands back to the app.
package com.dranotix.presencesdk.venuenext;

import android.content.Context;
import android.widget.TextView;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.event_tickets.ModuleBase;
import com.dranotix.presencesdk.event_tickets.PSDKModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class VenueNextModule {
    private final String instance;

    private VenueNextModule(String instance) {
        this.instance = instance;
    }

    public static class Builder {
        private final String instance;

        public Builder(String instance) {
            this.instance = instance;
        }

        public VenueNextModule build() {
            return new VenueNextModule(instance);
        }
    }

    public PSDKModule createVenueNextView(Context context, final Function1<VenueNextViewClick, Unit> onClick) {
        ModuleBase module = new ModuleBase(context);
        TextView header = new TextView(context);
        header.setText(context.getString(R.string.presence_sdk_concessions, instance));
        module.setHeader(header);
        module.setLeftButtonText(context.getString(R.string.presence_sdk_concessions_wallet));
        module.setLeftClickListenerWithOrderSelector(extraData -> onClick.invoke(new VenueNextViewClick(VenueNextViewClick.VenueNextAction.WALLET)));
        module.setMiddleButtonText(context.getString(R.string.presence_sdk_concessions_order));
        module.setMiddleClickListenerWithOrderSelector(extraData -> onClick.invoke(new VenueNextViewClick(VenueNextViewClick.VenueNextAction.ORDER)));
        return module;
    }
}
