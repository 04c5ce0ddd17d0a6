/*
 * Drives the presence analytics broadcast receiver with intents and checks what it posts on the
 * "ANALYTICS_BUS" named bus and what it logs under the "AnalyticsManager" tag. A subscription
 * opened before each test collects every posted object into a list. receive() compares the list's
 * size before and after one onReceive call to pick out the event that call posted, if any. The
 * first test maps each action suffix to its event class and expects one distinct log message per
 * action. The second test checks that event fields take their values from the matching intent
 * extras.
 */
package com.belravel.integrations.ticketmaster.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belravel.common.android.util.RxBus;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceResaleCancelledScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceResaleUpdatedScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceTransferCancelledScreenShown;
import com.belravel.integrations.ticketmaster.analytics.events.ticketing.AnalyticsEventTMPresenceTransferInitiatedScreenShown;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class TMPresenceAnalyticsBroadcastReceiverTest {
    /**
     * This prefix is shared by every handled action; each test appends a suffix such as
     * "RESALEEDITED" to it.
     */
    private static final String ACTION = "com.dranotix.presencesdk.eventanalytic.action.";

    private final TMPresenceAnalyticsBroadcastReceiver receiver = new TMPresenceAnalyticsBroadcastReceiver();
    private final List<Object> posted = new ArrayList<>();
    private Subscription subscription;

    @Before
    public void subscribe() {
        // receive() reads the list as soon as onReceive returns, so these tests rely on the bus
        // delivering to this subscriber within that call.
        subscription = RxBus.getNamedInstance("ANALYTICS_BUS").toObservable().subscribe(posted::add);
    }

    @After
    public void unsubscribe() {
        // Ending the subscription after each test keeps a finished test's list from still
        // collecting events from the same named bus.
        subscription.unsubscribe();
    }

    private Object receive(Intent intent) {
        int before = posted.size();
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        // Returns null when the call posted nothing; otherwise it returns the newest object. For
        // example, with 3 items before and 4 after, it returns the item at index 3.
        return posted.size() == before ? null : posted.get(posted.size() - 1);
    }

    /**
     * Reads the message of the newest log entry under the AnalyticsManager tag. If that tag has no
     * entries, get(-1) throws.
     */
    private static String lastAnalyticsEntry() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AnalyticsManager");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void eachActionPostsItsEventAndCallsAnalytics() {
        // Each action and the event it posts, less the AnalyticsEventTMPresence prefix.
        List<String> actions = Arrays.asList("MYTICKETSCREENSHOWED TicketScreenShown", "MANAGETICKETSCREENSHOWED ManageTicketScreenShown",
                "ADDPAYMENTINFOSCREENSHOWED AddPaymentInfoScreenShown", "MYTICKETBARCODESCREENSHOWED TicketBarcodeScreenShown",
                "TICKETDETAILSSCREENSHOWED TicketDetailScreenShown", "TRANSFERINITIATED TransferInitiatedScreenShown",
                "TRANSFERACCEPTED TransferAcceptedScreenShown", "TRANSFERCANCELLED TransferCancelledScreenShown",
                "RESALEINITIATED ResaleInitiatedScreenShown", "RESALECANCELLED ResaleCancelledScreenShown",
                "RESALEEDITED ResaleUpdatedScreenShown", "ACTION_ADD_TO_WALLET_INITIATE AddToWalletInitatedScreenShown");
        List<String> entries = new ArrayList<>();
        for (String pair : actions) {
            // Splitting on the single space gives the action suffix and the event class name
            // without its AnalyticsEventTMPresence prefix.
            String[] actionAndEvent = pair.split(" ");
            // Every action gets the same event_id extra, so any difference between log messages
            // comes from the action itself.
            Object event = receive(new Intent(ACTION + actionAndEvent[0]).putExtra("event_id", "E7"));
            assertEquals("AnalyticsEventTMPresence" + actionAndEvent[1], event.getClass().getSimpleName());
            entries.add(lastAnalyticsEntry());
        }
        // There must be exactly one log entry per action, and all twelve messages must differ from
        // one another.
        assertEquals(actions.size(), ShadowLog.getLogsForTag("AnalyticsManager").size());
        assertEquals(actions.size(), entries.stream().distinct().count());

        // An intent with no action and an intent with an unhandled suffix both post nothing, so
        // receive returns null for each.
        assertEquals(null, receive(new Intent()));
        assertEquals(null, receive(new Intent(ACTION + "SOMETHINGELSE")));
    }

    @Test
    public void eventsCarryTheValuesOfTheirExtras() {
        // RESALEEDITED takes its price and posting id from the update_ extras. The plain
        // resale_price 99 and resale_posting_id "wrong" are therefore ignored.
        AnalyticsEventTMPresenceResaleUpdatedScreenShown edited = (AnalyticsEventTMPresenceResaleUpdatedScreenShown) receive(
                new Intent(ACTION + "RESALEEDITED").putExtra("event_id", "E7").putExtra("resale_buyer_fees", 1.5f)
                        .putExtra("resale_seller_payout", 40f).putExtra("resale_original_face_value", "45")
                        .putExtra("update_resale_price", 55.25f).putExtra("update_resale_posting_id", "P9")
                        .putExtra("resale_price", 99f).putExtra("resale_posting_id", "wrong"));
        // Event fields are strings. The float 1.5 becomes "1.5", the absent seller fee defaults to
        // "0.0", and 40f becomes "40.0". The face value extra, already the string "45", passes
        // through as is.
        assertEquals(Arrays.asList("E7", "1.5", "0.0", "40.0", "45", "55.25", "P9"), Arrays.asList(edited.eventId, edited.buyerFees,
                edited.sellerFees, edited.sellerPayout, edited.originalFaceValue, edited.price, edited.postingId));
        // The logged message for this action has to include both the updated price and the updated
        // posting id.
        assertTrue(lastAnalyticsEntry(), lastAnalyticsEntry().contains("55.25") && lastAnalyticsEntry().contains("P9"));

        AnalyticsEventTMPresenceTransferInitiatedScreenShown transfer = (AnalyticsEventTMPresenceTransferInitiatedScreenShown) receive(
                new Intent(ACTION + "TRANSFERINITIATED").putExtra("event_id", "E7")
                        .putExtra("initiate_transfer_ticket_count", 3).putExtra("initiate_transfer_ticket_facevalue", 45f));
        // The int ticket count 3 becomes "3", and the float face value 45f becomes "45.0".
        assertEquals(Arrays.asList("E7", "3", "45.0"), Arrays.asList(transfer.eventId, transfer.ticketCount, transfer.ticketFaceValue));

        AnalyticsEventTMPresenceTransferCancelledScreenShown cancelled = (AnalyticsEventTMPresenceTransferCancelledScreenShown) receive(
                new Intent(ACTION + "TRANSFERCANCELLED").putExtra("event_id", "E7")
                        .putExtra("cancel_transfer_order_id", "O3").putExtra("cancel_transfer_id", "T4"));
        // A cancelled transfer reads its order and transfer ids from the cancel_transfer_ extras,
        // and both ids must appear in the log message.
        assertEquals(Arrays.asList("O3", "T4"), Arrays.asList(cancelled.orderId, cancelled.transferId));
        assertTrue(lastAnalyticsEntry(), lastAnalyticsEntry().contains("O3") && lastAnalyticsEntry().contains("T4"));

        AnalyticsEventTMPresenceResaleCancelledScreenShown resaleCancelled = (AnalyticsEventTMPresenceResaleCancelledScreenShown) receive(
                new Intent(ACTION + "RESALECANCELLED").putExtra("event_id", "E7").putExtra("cancel_resale_posting_id", "P9"));
        // A cancelled resale reads its posting id from cancel_resale_posting_id, not from
        // resale_posting_id.
        assertEquals(Arrays.asList("E7", "P9"), Arrays.asList(resaleCancelled.eventId, resaleCancelled.postingId));
    }
}
