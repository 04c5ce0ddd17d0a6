// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the signed-in member's events, one
// button an order; it sends the SDK's "my tickets shown" analytics broadcast.
package com.dranotix.presencesdk.eventlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dranotix.presencesdk.PresenceModuleDelegate;
import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.R;

import java.util.List;

public class EventListFragment extends Fragment {
    static final String ANALYTICS_ACTION = "com.dranotix.presencesdk.eventanalytic.action.";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.presence_sdk_event_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final PresenceSDK sdk = PresenceSDK.getPresenceSDK(requireContext());
        LinearLayout list = view.findViewById(R.id.presence_sdk_event_list);
        List<PresenceModuleDelegate.PresenceOrder> orders = sdk.getOrders();
        for (final PresenceModuleDelegate.PresenceOrder order : orders) {
            Button row = new Button(requireContext());
            row.setText(order.getEventName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sdk.showOrder(order);
                }
            });
            list.addView(row);
        }
        view.findViewById(R.id.presence_sdk_event_list_empty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent(ANALYTICS_ACTION + "MYTICKETSCREENSHOWED"));
    }
}
