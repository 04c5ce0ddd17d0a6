/*
 * Fetches an event's tickets with one concurrent request per host order and merges the answers
 * into a single response body. Each request is started with async in the caller's scope, and all
 * of them are awaited together. Successful bodies are appended, while failures are only counted.
 */
package com.dranotix.presencesdk.event_tickets

import com.dranotix.presencesdk.eventlist.TmxEventListModel
import com.dranotix.presencesdk.util.Either
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class OneByOneHostTicketsFetcherRepo(private val service: HostTicketsFetcherRepository.Service) : TicketsFetcherRepository {

    override suspend fun fetchTickets(
        eventInfo: TmxEventListModel.EventInfo,
        isNfcSupported: Boolean,
        coroutineScope: CoroutineScope
    ): Either<String, TmxEventTicketsResponseBody> {
        val deferredList = arrayListOf<Deferred<Either<String, TmxEventTicketsResponseBody>>>()
        eventInfo.mHostOrders?.forEach { order ->
            val queries = mutableMapOf<String, String>()
            queries["orderIds[]"] = order.mOrderId.orEmpty()
            queries["tapOrderIds[]"] = order.mLegacyOrderId.orEmpty()
            queries["tapEventIds[]"] =
                eventInfo.tapEventId
                    ?.takeIf { it.isNotBlank() && eventInfo.isSeriesChild() }
                    ?: "null"
            queries["nfcCapableDevice"] = isNfcSupported.toString()
            deferredList.add(
                makeGetTicketsCallAsync(
                    eventInfo.mEventId.orEmpty(),
                    queries,
                    coroutineScope
                )
            )
        }
        val responses = deferredList.awaitAll()
        val responseBody = TmxEventTicketsResponseBody()
        var failed = 0
        // Failed responses are skipped, so the result holds only the tickets from orders that
        // succeeded; when every call failed, the failure is returned instead.
        responses.forEach { response ->
            response.wrap({
                failed++
            }, { data ->
                responseBody.mData.append(data.mData)
                responseBody.mTickets.addAll(data.mTickets)
            })
        }
        // With no host orders the list is empty, and an empty body is returned as data. For
        // example, 3 orders with 1 failure give the other 2 orders' tickets, while 3 failures
        // return the first error.
        if (responses.isNotEmpty() && failed == responses.size) {
            return responses.first()
        }

        return Either.Data(responseBody)
    }

    private suspend fun makeGetTicketsCallAsync(
        eventId: String,
        queries: MutableMap<String, String>,
        coroutineScope: CoroutineScope
    ) = coroutineScope.async {
        // Any exception from the service becomes an error with an empty message, so one failing
        // order does not cancel the other requests.
        try {
            val ticketsResponse = service.getTickets(eventId, queries)
            Either.Data(ticketsResponse)
        } catch (e: Exception) {
            Either.Error("")
        }
    }
}
