/*
 * Closed set of display states for a section, row or seat field. GeneralAdmission says whether the
 * field becomes invisible or gone.
 */
package com.dranotix.presencesdk.event_tickets

sealed class SeatLocationStateType {
    object Default : SeatLocationStateType()
    object Suppressed : SeatLocationStateType()
    data class Overriden(
        val value: String
    ) : SeatLocationStateType()

    data class GeneralAdmission(
        val viewState: GAViewState
    ) : SeatLocationStateType() {
        enum class GAViewState { INVISIBLE, GONE }
    }
}
