/*
 * Builds the query for one event's ticket request from its host orders and the device's NFC
 * support, calls the secure-tickets endpoint through Retrofit, and wraps the outcome in an Either.
 */
package com.dranotix.presencesdk.event_tickets

import com.dranotix.presencesdk.eventlist.TmxEventListModel
import com.dranotix.presencesdk.util.Either

import kotlinx.coroutines.CoroutineScope

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal class HostTicketsFetcherRepository(private val service: Service) : TicketsFetcherRepository {

    interface Service {
        @GET("events/securetickets/{eventId}.json")
        suspend fun getTickets(@Path("eventId") eventId: String, @QueryMap options: Map<String, String>): TmxEventTicketsResponseBody
    }

    override suspend fun fetchTickets(
            eventInfo: TmxEventListModel.EventInfo,
            isNfcSupported: Boolean,
            coroutineScope: CoroutineScope
    ): Either<String, TmxEventTicketsResponseBody> {
        return try {
            val query = mutableMapOf<String, String>()
            val orderIdsList = mutableListOf<String>()
            val legacyOrderIdsList = mutableListOf<String>()

            // Orders without an id or legacy id are skipped, so no blank ids are sent.
            eventInfo.mHostOrders?.forEach {
                it.mOrderId?.let { orderIdsList.add(it) }
                it.mLegacyOrderId?.let { legacyOrderIdsList.add(it) }
            }

            // joinToString separates with ", ", so ids "a" and "b" go out as "a, b"; no orders
            // give an empty string.
            query["orderIds[]"] = orderIdsList.joinToString()
            query["tapOrderIds[]"] = legacyOrderIdsList.joinToString()
            // A null or blank tap event id, or an event that is not a series child, sends the
            // literal text "null".
            query["tapEventIds[]"] = eventInfo.tapEventId?.takeIf {
                it.isNotBlank() && eventInfo.isSeriesChild()
            } ?: "null"

            query["nfcCapableDevice"] = isNfcSupported.toString()

            // A missing event id becomes an empty path segment.
            val result = service.getTickets(eventId = (eventInfo.mEventId ?: ""), options = query)

            Either.Data(result)
        } catch (e: Exception) {
            Either.Error("")
        }
    }
}
