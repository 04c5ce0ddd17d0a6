// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the names of its sign-in back ends.
package com.dranotix.presencesdk.login;

public class TMLoginApi {
    /** HOST: the ticketing account; ARCHTICS: the team's season-ticket account. */
    public enum BackendName {
        HOST,
        ARCHTICS
    }

    public enum LoginMethod {
        PASSWORD
    }
}
