package com.dranotix.presencesdk.event_tickets

import android.view.View
import kotlin.jvm.internal.Lambda

/**
 * Click handler. The clicked View is not used; it opens the seat upgrade web page for the module's
 * event from the base context.
 */
internal class SeatUpgradesBuildLambda(
    private val base: ModuleBase,
    private val module: SeatUpgradesModule
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        base.context.also {
            val intent2 = module.webPageSettings.openWebWithCookie(
                eventId = module.eventId,
                flow = NAMWebPageSettings.NAMFlow.SEAT_UPGRADE
            )
            it.startActivity(intent2)
        }
    }
}
