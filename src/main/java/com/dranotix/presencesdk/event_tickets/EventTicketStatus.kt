/*
 * Display statuses a ticket can have, set by getStatus and ordered by sort.
 */
package com.dranotix.presencesdk.event_tickets

enum class EventTicketStatus { REGULAR, SENT, LISTED, CLAIMED, SOLD, VOIDED, CANCELED }
