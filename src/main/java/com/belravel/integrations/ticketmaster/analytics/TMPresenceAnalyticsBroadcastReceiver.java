/*
 * Turns broadcasts about ticketing screens being shown into analytics, forwarding each one twice:
 * to the matching AnalyticsManager register method and as an event object posted to the bus named
 * "ANALYTICS_BUS". onReceive ignores intents with no action, logs the action, then switches on the
 * action string to choose which extras to read. Actions not listed are logged and otherwise
 * dropped. Extras are read into instance fields that each case overwrites, so a field keeps the
 * value of the last broadcast that wrote it. Numeric extras are converted to strings before both
 * calls.
 */
package com.belravel.integrations.ticketmaster.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceAddPaymentInfoScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceAddToWalletInitatedScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceManageTicketScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceResaleCancelledScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceResaleInitiatedScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceResaleUpdatedScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceTicketBarcodeScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceTicketDetailScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceTicketScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceTransferAcceptedScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceTransferCancelledScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceTransferInitiatedScreenShown;

public class TMPresenceAnalyticsBroadcastReceiver extends BroadcastReceiver {

    /**
     * Holds the last received action; the fields below hold the extras of the most recent
     * broadcast whose case read them.
     */
    private String action;
    private String eventID;

    private int ticketCount;
    private float ticketFaceValue;

    private String transferCancelID;

    /**
     * Resale amounts default to 0 when their extra is absent, which then reaches analytics as the
     * string "0.0".
     */
    private float resaleBuyerFees, resaleSellerFees, resaleSellerPayout, resalePrice;
    private String resaleOriginalFaceValue;
    private String resalePostingID;


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null or empty action returns without doing anything, which also keeps
        // the string switch from throwing on a null action.
        if(intent != null && !TextUtils.isEmpty(intent.getAction())) {

            action = intent.getAction();
            DLog.v("TM_Presence|Analytics", "Received broadcast intent" + action);

            // Matching is exact string equality; each case reads only the extras its own calls
            // pass on and ends with break, so no case falls through.
            switch (action) {
                case "com.dranotix.presencesdk.eventanalytic.action.RESALECANCELLED":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: Resale cancelled screen showed.");
                    // The cancelled resale posting id is stored in transferCancelID, the same
                    // field the transfer-cancel case writes.
                    transferCancelID = intent.getStringExtra("cancel_resale_posting_id");
                    eventID = intent.getStringExtra("event_id");
                    // The register call and the bus post receive the same values, so both
                    // consumers see identical data for each broadcast.
                    AnalyticsManager.registerTMPresenceResaleCancelledScreenShown(eventID, transferCancelID);

                    // The named bus instance is fetched again on every post rather than held by
                    // the receiver.
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceResaleCancelledScreenShown(eventID,transferCancelID));
                    break;
                case "com.dranotix.presencesdk.eventanalytic.action.ACTION_ADD_TO_WALLET_INITIATE":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: Add to wallet initiated screen showed.");
                    eventID = intent.getStringExtra("event_id");
                    AnalyticsManager.registerTMPresenceAddToWalletInitiatedScreenShown(eventID);
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceAddToWalletInitatedScreenShown(eventID));
                    break;
                case "com.dranotix.presencesdk.eventanalytic.action.MYTICKETSCREENSHOWED":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: My tickets screen showed.");
                    // This screen reads no extras, so neither call takes arguments and eventID
                    // keeps whatever an earlier broadcast stored.
                    AnalyticsManager.registerTMPresenceTicketScreenShown();
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceTicketScreenShown());
                    break;
                case "com.dranotix.presencesdk.eventanalytic.action.TICKETDETAILSSCREENSHOWED":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: Tickets detail screen showed.");
                    eventID = intent.getStringExtra("event_id");
                    AnalyticsManager.registerTMPresenceTicketDetailScreenShown(eventID);
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceTicketDetailScreenShown(eventID));
                    break;
                case "com.dranotix.presencesdk.eventanalytic.action.MYTICKETBARCODESCREENSHOWED":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: Ticket Barcode screen showed.");
                    eventID = intent.getStringExtra("event_id");
                    AnalyticsManager.registerTMPresenceTicketBarcodeScreenShown(eventID);
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceTicketBarcodeScreenShown(eventID));
                    break;
                case "com.dranotix.presencesdk.eventanalytic.action.RESALEEDITED":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: Resale updated screen showed.");
                    eventID = intent.getStringExtra("event_id");
                    // getFloatExtra returns the default 0 when the key is missing or holds a value
                    // of another type.
                    resaleBuyerFees = intent.getFloatExtra("resale_buyer_fees", 0);
                    resaleSellerFees = intent.getFloatExtra("resale_seller_fees", 0);
                    resaleSellerPayout = intent.getFloatExtra("resale_seller_payout", 0);
                    // The original face value is read as a string, unlike the other amounts, and
                    // is passed on unchanged, possibly null.
                    resaleOriginalFaceValue = intent.getStringExtra("resale_original_face_value");
                    resalePrice = intent.getFloatExtra("update_resale_price", 0);
                    resalePostingID = intent.getStringExtra("update_resale_posting_id");
                    // Amounts are formatted with Float.toString, so a buyer fee of 12.5 becomes
                    // "12.5" and a fee of 10 becomes "10.0".
                    AnalyticsManager.registerTMPresenceResaleUpdatedScreenShown(eventID, Float.toString(resaleBuyerFees),
                            Float.toString(resaleSellerFees), Float.toString(resaleSellerPayout), resaleOriginalFaceValue,
                            Float.toString(resalePrice), resalePostingID);
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceResaleUpdatedScreenShown(eventID, Float.toString(resaleBuyerFees),
                                    Float.toString(resaleSellerFees), Float.toString(resaleSellerPayout), resaleOriginalFaceValue,
                                    Float.toString(resalePrice), resalePostingID));
                    break;
                case "com.dranotix.presencesdk.eventanalytic.action.TRANSFERINITIATED":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: Ticket transfer initiated screen showed.");
                    eventID = intent.getStringExtra("event_id");
                    // Ticket count defaults to 0 and is sent as a decimal string, e.g. 3 becomes
                    // "3", while a face value of 45 becomes "45.0".
                    ticketCount = intent.getIntExtra("initiate_transfer_ticket_count", 0);
                    ticketFaceValue = intent.getFloatExtra("initiate_transfer_ticket_facevalue", 0);
                    AnalyticsManager.registerTMPresenceTransferInitatedScreenShown(eventID, Integer.toString(ticketCount), Float.toString(ticketFaceValue));
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceTransferInitiatedScreenShown(eventID, Integer.toString(ticketCount), Float.toString(ticketFaceValue)));
                    break;
                case "com.dranotix.presencesdk.eventanalytic.action.TRANSFERACCEPTED":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: Ticket transfer accepted screen showed.");
                    eventID = intent.getStringExtra("event_id");
                    // These extras are stored in the fields, but the accepted event is registered
                    // and posted without any arguments.
                    ticketCount = intent.getIntExtra("initiate_transfer_ticket_count", 0);
                    ticketFaceValue = intent.getFloatExtra("initiate_transfer_ticket_facevalue", 0);
                    AnalyticsManager.registerTMPresenceTransferAcceptedScreenShown();
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceTransferAcceptedScreenShown());
                    break;
                case "com.dranotix.presencesdk.eventanalytic.action.TRANSFERCANCELLED":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: Ticket transfer cancelled screen showed.");
                    // Here eventID is filled from the order id extra rather than event_id, so the
                    // first argument of both calls is that order id.
                    eventID = intent.getStringExtra("cancel_transfer_order_id");
                    transferCancelID = intent.getStringExtra("cancel_transfer_id");
                    AnalyticsManager.registerTMPresenceTransferCancelledScreenShown(eventID, transferCancelID);
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceTransferCancelledScreenShown(eventID, transferCancelID));
                    break;
                case "com.dranotix.presencesdk.eventanalytic.action.ADDPAYMENTINFOSCREENSHOWED":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: Add payment info screen showed.");
                    eventID = intent.getStringExtra("event_id");
                    AnalyticsManager.registerTMPresenceAddPaymentInfoScreenShown(eventID);
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceAddPaymentInfoScreenShown(eventID));
                    break;
                case "com.dranotix.presencesdk.eventanalytic.action.RESALEINITIATED":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: Resale initiated screen showed.");
                    // Resale initiation sends the same fee fields as an edit but no price or
                    // posting id, so resalePrice and resalePostingID keep any earlier values and
                    // are not sent.
                    eventID = intent.getStringExtra("event_id");
                    resaleBuyerFees = intent.getFloatExtra("resale_buyer_fees", 0);
                    resaleSellerFees = intent.getFloatExtra("resale_seller_fees", 0);
                    resaleSellerPayout = intent.getFloatExtra("resale_seller_payout", 0);
                    resaleOriginalFaceValue = intent.getStringExtra("resale_original_face_value");
                    AnalyticsManager.registerTMPresenceResaleInitiatedScreenShown(eventID, Float.toString(resaleBuyerFees),
                            Float.toString(resaleSellerFees), Float.toString(resaleSellerPayout), resaleOriginalFaceValue);
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceResaleInitiatedScreenShown(eventID, Float.toString(resaleBuyerFees),
                                    Float.toString(resaleSellerFees), Float.toString(resaleSellerPayout), resaleOriginalFaceValue));

                    break;
                case "com.dranotix.presencesdk.eventanalytic.action.MANAGETICKETSCREENSHOWED":
                    DLog.v("TM_Presence|Analytics", "Analytic Event: Manage tickets screen showed.");
                    // Same shape as the other single-id screens: only the event id is read and
                    // forwarded.
                    eventID = intent.getStringExtra("event_id");
                    AnalyticsManager.registerTMPresenceManageTicketScreenShown(eventID);
                    RxBus.getNamedInstance("ANALYTICS_BUS")
                            .post(new AnalyticsEventTMPresenceManageTicketScreenShown(eventID));

                    break;
            }

        }


    }
}
