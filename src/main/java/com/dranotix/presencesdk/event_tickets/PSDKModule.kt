package com.dranotix.presencesdk.event_tickets

/**
 * A module that the app adds under an order's tickets: a ModuleBase view, or a module that the SDK
 * builds into one (MoreTicketActionsModule).
 */
interface PSDKModule
