package com.dranotix.presencesdk.event_tickets

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dranotix.presencesdk.R

/**
 * A module whose button opens directions to the venue in a maps app; without the venue's place the
 * button is disabled.
 */
class DirectionsModule(
    private val context: Context,
    private val latitude: Double?,
    private val longitude: Double?
) {
    fun build(): ModuleBase = ModuleBase(context).apply {
        setLeftButtonText(context.getString(R.string.presence_sdk_directions))
        // Both coordinates are needed; with either missing the button still shows its text but
        // cannot be clicked.
        if (latitude != null && longitude != null) {
            setLeftClickListener {
                // A geo URI with the point also as the query, e.g. latitude 1.5 and longitude 2.5
                // give geo:1.5,2.5?q=1.5,2.5.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude")))
            }
        } else {
            firstButton.isEnabled = false
        }
    }
}
