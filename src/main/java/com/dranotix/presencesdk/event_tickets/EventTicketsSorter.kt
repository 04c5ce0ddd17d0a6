/*
 * Derives a display status for each ticket from its transfer and posting fields, and sorts ticket
 * lists so statuses appear in the enum's order, regular first and canceled last.
 */
package com.dranotix.presencesdk.event_tickets

import kotlin.comparisons.compareValues

fun List<TmxEventTicketsResponseBody.EventTicket>.sort(): List<TmxEventTicketsResponseBody.EventTicket> {
    // Comparing booleans puts false before true, so each key moves tickets with that status behind
    // the rest; later keys only break ties left by earlier ones.
    val canceledOrder =
        compareBy<TmxEventTicketsResponseBody.EventTicket> { it.getStatus() == EventTicketStatus.CANCELED }

    val voidedOrder = canceledOrder.thenComparing(Comparator { o1, o2 ->
        compareValues(o1.getStatus() == EventTicketStatus.VOIDED, o2.getStatus() == EventTicketStatus.VOIDED)
    })

    val soldOrder = voidedOrder.thenComparing(Comparator { o1, o2 ->
        compareValues(o1.getStatus() == EventTicketStatus.SOLD, o2.getStatus() == EventTicketStatus.SOLD)
    })

    val claimedOrder = soldOrder.thenComparing(Comparator { o1, o2 ->
        compareValues(o1.getStatus() == EventTicketStatus.CLAIMED, o2.getStatus() == EventTicketStatus.CLAIMED)
    })

    val listedOrder = claimedOrder.thenComparing(Comparator { o1, o2 ->
        compareValues(o1.getStatus() == EventTicketStatus.LISTED, o2.getStatus() == EventTicketStatus.LISTED)
    })

    val sentOrder = listedOrder.thenComparing(Comparator { o1, o2 ->
        compareValues(o1.getStatus() == EventTicketStatus.SENT, o2.getStatus() == EventTicketStatus.SENT)
    })

    val regularOrder = sentOrder.thenComparing(Comparator { o1, o2 ->
        compareValues(o1.getStatus() == EventTicketStatus.REGULAR, o2.getStatus() == EventTicketStatus.REGULAR)
    })

    // Example: [CANCELED, SENT, REGULAR, VOIDED] becomes [REGULAR, SENT, VOIDED, CANCELED];
    // sortedWith is stable, so tickets with the same status keep their input order.
    return sortedWith(regularOrder)
}

fun TmxEventTicketsResponseBody.EventTicket.getStatus(): EventTicketStatus {
    // The first matching branch wins and the text checks ignore case, so a ticket whose transfer
    // status is pending and whose posting status is sold reads as SENT.
    return when {
        "TRANSFER PENDING".equals(mTransferStatus, ignoreCase = true) -> EventTicketStatus.SENT
        "PENDING POSTED".equals(mPostingStatus, ignoreCase = true) ||
                "POSTED".equals(mPostingStatus, ignoreCase = true) -> EventTicketStatus.LISTED
        "TRANSFER COMPLETE".equals(mTransferStatus, ignoreCase = true) -> EventTicketStatus.CLAIMED
        "PENDING SOLD".equals(mPostingStatus, ignoreCase = true) ||
                "SOLD".equals(mPostingStatus, ignoreCase = true) -> EventTicketStatus.SOLD
        // A voided order counts only once none of the transfer, listed or sold checks matched.
        isVoidedOrder -> EventTicketStatus.VOIDED
        "PENDING CANCELED".equals(mPostingStatus, ignoreCase = true) ||
                "CANCELED".equals(mPostingStatus, ignoreCase = true) -> EventTicketStatus.CANCELED
        else -> EventTicketStatus.REGULAR
    }
}
