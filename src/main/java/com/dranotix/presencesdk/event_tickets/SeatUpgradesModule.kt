package com.dranotix.presencesdk.event_tickets

import android.content.Context
import com.dranotix.presencesdk.R

/** A module whose button opens the seat-upgrade page of the event in the account manager. */
class SeatUpgradesModule(
    private val context: Context,
    internal val webPageSettings: NAMWebPageSettings,
    internal val eventId: String
) {
    fun build(): ModuleBase = ModuleBase(context).apply {
        setLeftButtonText(context.getString(R.string.presence_sdk_seat_upgrades))
        // this is the new ModuleBase; the listener keeps it and the module for the click.
        setLeftClickListener(SeatUpgradesClickListener(this, this@SeatUpgradesModule))
    }
}
