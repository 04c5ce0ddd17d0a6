// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the orders of an event, handed to
// PresenceModuleDelegate.userDidPressActionButton. The stand-in has no action button, so nothing
// reads it.
package com.dranotix.presencesdk;

public class PresenceEventOrders {
}
