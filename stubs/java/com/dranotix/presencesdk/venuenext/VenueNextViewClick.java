// Stand-in for the ticketing SDK (com.dranotix.presencesdk): which button of the concessions
// module was tapped.
package com.dranotix.presencesdk.venuenext;

public class VenueNextViewClick {
    public enum VenueNextAction {
        WALLET,
        ORDER
    }

    private final VenueNextAction venueNextAction;

    VenueNextViewClick(VenueNextAction venueNextAction) {
        this.venueNextAction = venueNextAction;
    }

    public VenueNextAction getVenueNextAction() {
        return venueNextAction;
    }
}
