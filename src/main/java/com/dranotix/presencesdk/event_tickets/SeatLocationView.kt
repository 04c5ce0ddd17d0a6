/*
 * Applies a SeatLocationStateType to a label/value pair and a separate general-admission view.
 * Each call first hides the GA view, then either sets the label text or hides the pair. Default
 * and Overriden only set text and leave the pair's visibility as it was.
 */
package com.dranotix.presencesdk.event_tickets

import android.view.View
import android.widget.TextView

class SeatLocationView(
    private val labelView: TextView,
    private val valueView: TextView,
    private val defaultLabel: String,
    private val generalAdmissionView: TextView,
) {
    operator fun invoke(seatLocationState: SeatLocationStateType) {
        // Reset on every call, so the GA view is visible only for a GeneralAdmission state.
        generalAdmissionView.visibility = View.INVISIBLE
        when (seatLocationState) {
            SeatLocationStateType.Default -> {
                labelView.text = defaultLabel
            }
            SeatLocationStateType.Suppressed -> {
                isFieldVisible = false
                makeViewInvisible()
            }
            is SeatLocationStateType.GeneralAdmission -> {
                isFieldVisible = false
                generalAdmissionView.visibility = View.VISIBLE
                when (seatLocationState.viewState) {
                    SeatLocationStateType.GeneralAdmission.GAViewState.INVISIBLE -> makeViewInvisible()
                    SeatLocationStateType.GeneralAdmission.GAViewState.GONE -> makeViewGone()
                }
            }
            is SeatLocationStateType.Overriden -> {
                // A blank override falls back to defaultLabel.
                labelView.text = seatLocationState.value.takeIf { it.isNotBlank() } ?: defaultLabel
            }
        }
    }

    private fun makeViewGone() {
        labelView.visibility = View.GONE
        valueView.visibility = View.GONE
    }

    private fun makeViewInvisible() {
        labelView.visibility = View.INVISIBLE
        valueView.visibility = View.INVISIBLE
    }

    /**
     * Set to false by Suppressed and GeneralAdmission. Nothing in this class sets it back to true.
     */
    var isFieldVisible = true
        private set
}
