/*
 * Loads extra details for an event's tickets and merges them into the tickets, falling back to the
 * plain tickets when that load fails.
 */
package com.dranotix.presencesdk.event_tickets

import com.dranotix.presencesdk.event_tickets.details.additional_info.AdditionalInfoRepository
import com.dranotix.presencesdk.eventlist.TmxEventListModel

internal class AdditionalInfoFetcher(
        private val additionalInfoRepository: AdditionalInfoRepository
) {

    suspend fun getTicketsWithAdditionalInfo(
            eventInfo: TmxEventListModel.EventInfo,
            eventId: String,
            ticketsResponseBody: TmxEventTicketsResponseBody?
    ): List<TmxEventTicketsResponseBody.EventTicket> {
        val tickets = ticketsResponseBody?.tickets ?: listOf()
        // Details are asked for only on tickets whose event id matches eventId; a null response
        // gives an empty id list.
        val ticketIds = TmxEventTicketsResponseBody.EventTicket.getTicketIdsWithSameEventId(eventId, tickets)

        // The first lambda merges the fetched details into the tickets; the second returns the
        // tickets without them.
        return additionalInfoRepository.fetch(eventInfo, ticketIds).wrap(
                { additionalInfoTickets ->
                    tickets.mergeTicketsWith(additionalInfoTickets)
                },
                {
                    ticketsResponseBody?.tickets ?: tickets
                }
        ) as List<TmxEventTicketsResponseBody.EventTicket>
    }
}
