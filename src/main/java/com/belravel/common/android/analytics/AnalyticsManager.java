/*
 * Records analytics events as "major|minor|event" strings, appending each to one static, in-memory
 * list for the session and logging it at info level. Each ticketing-SDK method passes a fixed
 * event name and its values to registerTMPresence. That method joins the values with commas and
 * calls registerEvent under the major "TM_PRESENCE".
 */
package com.belravel.common.android.analytics;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * The app's analytics: events are recorded, in order, in the current session and logged.
 */
public class AnalyticsManager
{
	private static final String TAG = "AnalyticsManager";
	/**
	 * Entries stay in the order recorded. Only registerEvent adds to this list, and it does so
	 * under the class lock because it is static synchronized.
	 */
	private static final ArrayList<String> sessionEvents = new ArrayList<String>();

	/** Records an event of the screen major (with its detail minor) in the current session. */
	public static synchronized void registerEvent(String major, String minor, String event)
	{
		// Plain string concatenation turns a null part into the text "null" here.
		String entry = major + "|" + minor + "|" + event;
		sessionEvents.add(entry);
		// The same entry string that was stored is logged.
		Log.i(TAG, "event " + entry);
	}

	/** The ticketing SDK's screens and actions, recorded under TM_PRESENCE with the values they carry. */
	private static void registerTMPresence(String event, String... values)
	{
		// For example, TRANSFER_INITIATED with values "E1", "2", "45.00" is stored as
		// "TM_PRESENCE|TRANSFER_INITIATED|E1,2,45.00". With no values, the part after the last '|'
		// is empty.
		registerEvent("TM_PRESENCE", event, TextUtils.join(",", values));
	}

	public static void registerTMPresenceTicketScreenShown()
	{
		registerTMPresence("TICKET_SCREEN_SHOWN");
	}

	public static void registerTMPresenceManageTicketScreenShown(String eventId)
	{
		registerTMPresence("MANAGE_TICKET_SCREEN_SHOWN", eventId);
	}

	public static void registerTMPresenceAddPaymentInfoScreenShown(String eventId)
	{
		registerTMPresence("ADD_PAYMENT_INFO_SCREEN_SHOWN", eventId);
	}

	public static void registerTMPresenceTicketBarcodeScreenShown(String eventId)
	{
		registerTMPresence("TICKET_BARCODE_SCREEN_SHOWN", eventId);
	}

	public static void registerTMPresenceTicketDetailScreenShown(String eventId)
	{
		registerTMPresence("TICKET_DETAIL_SCREEN_SHOWN", eventId);
	}

	public static void registerTMPresenceAddToWalletInitiatedScreenShown(String eventId)
	{
		registerTMPresence("ADD_TO_WALLET_INITIATED", eventId);
	}

	public static void registerTMPresenceTransferInitatedScreenShown(String eventId, String ticketCount, String ticketFaceValue)
	{
		// The values keep their argument order: event id, then ticket count, then face value.
		registerTMPresence("TRANSFER_INITIATED", eventId, ticketCount, ticketFaceValue);
	}

	public static void registerTMPresenceTransferAcceptedScreenShown()
	{
		registerTMPresence("TRANSFER_ACCEPTED");
	}

	public static void registerTMPresenceTransferCancelledScreenShown(String orderId, String transferId)
	{
		registerTMPresence("TRANSFER_CANCELLED", orderId, transferId);
	}

	public static void registerTMPresenceResaleInitiatedScreenShown(String eventId, String buyerFees, String sellerFees,
			String sellerPayout, String originalFaceValue)
	{
		registerTMPresence("RESALE_INITIATED", eventId, buyerFees, sellerFees, sellerPayout, originalFaceValue);
	}

	public static void registerTMPresenceResaleUpdatedScreenShown(String eventId, String buyerFees, String sellerFees,
			String sellerPayout, String originalFaceValue, String price, String postingId)
	{
		// The seven values follow the parameter order, with postingId last.
		registerTMPresence("RESALE_UPDATED", eventId, buyerFees, sellerFees, sellerPayout, originalFaceValue, price, postingId);
	}

	public static void registerTMPresenceResaleCancelledScreenShown(String eventId, String postingId)
	{
		registerTMPresence("RESALE_CANCELLED", eventId, postingId);
	}

	/** A tap on a button of a configured custom module, under an order of the event. */
	public static void registerTMPresenceModuleButtonClick(String buttonId, String moduleId, String eventId)
	{
		// The button id comes first and the event id last, unlike the other methods, which put the
		// event id first.
		registerTMPresence("MODULE_BUTTON_CLICK", buttonId, moduleId, eventId);
	}
}
