// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the hosts of the vendor's account
// manager web pages, which the ticket modules open.
package com.dranotix.presencesdk;

public class TmxGlobalConstants {
    /** The domain that the account manager's sign-in cookie is set for. */
    public static final String HOST_AM_DOMAIN_COOKIE = ".dranotix.com";
    /** The account manager's web pages. */
    public static final String HOST_AM_TICKETMASTER = "https://am.dranotix.com/";

    /** The production account manager; the stand-in has no other, so it is the same host. */
    public static String getHostAmTicketmasterProdEndpoint() {
        return HOST_AM_TICKETMASTER;
    }
}
