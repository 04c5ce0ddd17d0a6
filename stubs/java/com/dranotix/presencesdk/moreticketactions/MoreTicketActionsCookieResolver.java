// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the cookie resolver of the "more
// ticket actions" page, which opens it as any other signed-in web page.
package com.dranotix.presencesdk.moreticketactions;

import com.dranotix.presencesdk.util.CookieResolver;

public class MoreTicketActionsCookieResolver extends CookieResolver {
}
