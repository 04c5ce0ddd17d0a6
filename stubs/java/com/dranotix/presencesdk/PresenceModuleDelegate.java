// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the app's hook that gives the modules
// shown under an order's tickets.
package com.dranotix.presencesdk;

import androidx.lifecycle.LiveData;

import com.dranotix.presencesdk.event_tickets.PSDKModule;

import java.util.List;

public interface PresenceModuleDelegate {
    LiveData<List<PSDKModule>> getCustomModulesLiveData(PresenceOrder presenceOrder);

    void userDidPressActionButton(String orderId, String eventId, PresenceEventOrders presenceEventOrders);

    /** An order of the signed-in member: its id, its event and where the event is. */
    class PresenceOrder {
        private final String orderId;
        private final String eventId;
        private final String eventName;
        private final OrderInfo orderInfo;

        public PresenceOrder(String orderId, String eventId, String eventName, LatLng latLng) {
            this.orderId = orderId;
            this.eventId = eventId;
            this.eventName = eventName;
            this.orderInfo = new OrderInfo(latLng);
        }

        public String getOrderId() {
            return orderId;
        }

        public String getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public OrderInfo getOrderInfo() {
            return orderInfo;
        }
    }

    class OrderInfo {
        private final LatLng latLng;

        OrderInfo(LatLng latLng) {
            this.latLng = latLng;
        }

        /** The venue's place, or null when the order does not say. */
        public LatLng getLatLng() {
            return latLng;
        }
    }

    class LatLng {
        private final Double latitude;
        private final Double longitude;

        public LatLng(Double latitude, Double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }
    }
}
