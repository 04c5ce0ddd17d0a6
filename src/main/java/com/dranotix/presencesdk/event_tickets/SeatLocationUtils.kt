/*
 * Maps a ticket's per-field label overrides to SeatLocationStateType values and turns those states
 * into display text. General-admission rules apply only when isArchticsOnly is true.
 * getFormattedSeatInfoLabel joins the section, row and seat with slashes.
 */
package com.dranotix.presencesdk.event_tickets

fun TmxEventTicketsResponseBody.EventTicket.getSeatLocationStatusWithGA(
    isArchticsOnly: Boolean,
    srsType: SecRowSeatTypes,
): SeatLocationStateType {
    return when (srsType) {
        SecRowSeatTypes.SEC -> {
            mSectionLabelOverride.getSeatLocationStatusNoGA().let {
                // Only a suppressed section on an Archtics-only ticket becomes GA with GONE. Any
                // other result passes through unchanged.
                if (it == SeatLocationStateType.Suppressed && isArchticsOnly) {
                    SeatLocationStateType.GeneralAdmission(SeatLocationStateType.GeneralAdmission.GAViewState.GONE)
                } else it
            }
        }
        SecRowSeatTypes.ROW -> {
            // For a general-admission, Archtics-only ticket, the row is hidden as GA INVISIBLE and
            // its own override is ignored.
            if (mGeneralAdmission && isArchticsOnly) {
                SeatLocationStateType.GeneralAdmission(SeatLocationStateType.GeneralAdmission.GAViewState.INVISIBLE)
            } else {
                mRowLabelOverride.getSeatLocationStatusNoGA()
            }
        }
        SecRowSeatTypes.SEAT -> {
            if (mGeneralAdmission && isArchticsOnly) {
                SeatLocationStateType.GeneralAdmission(SeatLocationStateType.GeneralAdmission.GAViewState.INVISIBLE)
            } else {
                mSeatLabelOverride.getSeatLocationStatusNoGA()
            }
        }
    }
}

/**
 * A missing override means Default. A non-suppressed override keeps its mValue, even when that
 * value is blank.
 */
fun TmxEventTicketsResponseBody.EventTicket.SuppressedLabel?.getSeatLocationStatusNoGA() = when {
    this == null -> SeatLocationStateType.Default
    mSuppressed -> SeatLocationStateType.Suppressed
    else -> SeatLocationStateType.Overriden(mValue)
}

fun SecRowSeatTypes.getLabel(
    isGeneralAdmission: Boolean,
    seatLocationState: SeatLocationStateType,
    defaultTitle: String,
    labelValue: String?,
): String {
    // A null or blank value is shown as "-".
    val nonBlankValue = labelValue.takeIf { !it.isNullOrBlank() } ?: "-"
    val resultInfo = when (seatLocationState) {
        // Example: Default with title "Row" and value null gives "Row -". Suppressed and
        // GeneralAdmission give "".
        SeatLocationStateType.Default -> "$defaultTitle $nonBlankValue"
        is SeatLocationStateType.Overriden -> "${seatLocationState.value.takeIf { it.isNotBlank() } ?: defaultTitle} $nonBlankValue"
        else -> ""
    }

    return when (this) {
        // Row and seat text is empty for general admission whatever the state. A section always
        // keeps resultInfo.
        SecRowSeatTypes.ROW -> if (isGeneralAdmission) "" else resultInfo
        SecRowSeatTypes.SEAT -> if (isGeneralAdmission) "" else resultInfo
        else -> resultInfo
    }
}

fun getFormattedSeatInfoLabel(
    section: String,
    row: String,
    seat: String
): String {
    val sectionStr = section.takeIf { it.isNotBlank() } ?: ""
    val rowStr = row.takeIf { it.isNotBlank() }?.let { "/$it" } ?: ""
    val seatStr = seat.takeIf { it.isNotBlank() }?.let { "/$it" } ?: ""
    // Example: section "A", row "", seat "5" gives "A/5". All blank gives "".
    return "$sectionStr$rowStr$seatStr"
}
