// Stand-in for the ticketing SDK (com.dranotix.presencesdk): one order's tickets with the modules
// that the app's module delegate gives for it; it sends the SDK's "ticket details shown" analytics
// broadcast.
package com.dranotix.presencesdk.eventlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dranotix.presencesdk.PresenceModuleDelegate;
import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.event_tickets.ModuleBase;
import com.dranotix.presencesdk.event_tickets.MoreTicketActionsModule;
import com.dranotix.presencesdk.event_tickets.PSDKModule;

import java.util.List;

public class EventTicketsFragment extends Fragment {
    private static final String ARG_ORDER_ID = "order id";

    /** Opens the modules' web pages; the stand-in reads nothing from their result. */
    private final ActivityResultLauncher<Intent> webPageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                }
            });

    private PresenceModuleDelegate.PresenceOrder order;

    public static EventTicketsFragment forOrder(PresenceModuleDelegate.PresenceOrder order) {
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, order.getOrderId());
        EventTicketsFragment fragment = new EventTicketsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.presence_sdk_event_tickets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PresenceSDK sdk = PresenceSDK.getPresenceSDK(requireContext());
        order = sdk.findOrder(requireArguments().getString(ARG_ORDER_ID), PresenceSDK.EventIdType.order);
        if (order == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.presence_sdk_event_tickets_title)).setText(order.getEventName());
        ((TextView) view.findViewById(R.id.presence_sdk_event_tickets_order)).setText(
                getString(R.string.presence_sdk_order_number, order.getOrderId()));
        final LinearLayout container = view.findViewById(R.id.presence_sdk_tickets_external_module_container);
        PresenceModuleDelegate delegate = sdk.getPresenceModuleDelegate();
        if (delegate != null) {
            delegate.getCustomModulesLiveData(order).observe(getViewLifecycleOwner(), new Observer<List<PSDKModule>>() {
                @Override
                public void onChanged(List<PSDKModule> modules) {
                    container.removeAllViews();
                    for (PSDKModule module : modules) {
                        addModule(container, module);
                    }
                }
            });
        }
    }

    private void addModule(LinearLayout container, PSDKModule module) {
        ModuleBase view;
        if (module instanceof MoreTicketActionsModule) {
            view = ((MoreTicketActionsModule) module).build(this, webPageLauncher);
        } else if (module instanceof ModuleBase) {
            view = (ModuleBase) module;
        } else {
            return;
        }
        view.setPresenceOrder(order);
        container.addView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (order != null) {
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
                    new Intent(EventListFragment.ANALYTICS_ACTION + "TICKETDETAILSSCREENSHOWED")
                            .putExtra("event_id", order.getEventId()));
        }
    }
}
