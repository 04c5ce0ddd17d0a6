/*
 * Click handler for the seat-upgrade module. It starts the module's cookie-backed web page for its
 * event in the SEAT_UPGRADE flow, using the base's context.
 */
package com.dranotix.presencesdk.event_tickets

import android.view.View

internal class SeatUpgradesClickListener(
    private val base: ModuleBase,
    private val module: SeatUpgradesModule
) : (View) -> Unit {
    override fun invoke(view: View) {
        base.context.startActivity(
            module.webPageSettings.openWebWithCookie(
                eventId = module.eventId,
                flow = NAMWebPageSettings.NAMFlow.SEAT_UPGRADE
            )
        )
    }
}
