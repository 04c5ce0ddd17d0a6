/*
 * Builds the Intent that opens the transfer, sell or seat upgrade web flow for an event, using the
 * same cookie-backed sign-on URL shape as the more-actions module. The team name and base URL are
 * fixed once per instance, and all instances share the cookie resolver through the companion
 * object.
 */
package com.dranotix.presencesdk.event_tickets

import android.content.Context
import android.content.Intent
import com.dranotix.presencesdk.TmxGlobalConstants
import com.dranotix.presencesdk.login.UserInfoManager
import com.dranotix.presencesdk.util.CommonUtils
import com.dranotix.presencesdk.util.CookieResolver
import com.dranotix.presencesdk.util.LocaleHelper
import com.dranotix.presencesdk.util.toBase64Encoded

class NAMWebPageSettings(private val context: Context) {

    enum class NAMFlow(val action: String) {
        TRANSFER("transfer"),
        SELL("sell"),
        SEAT_UPGRADE("seatupgrade")
    }

    private val client = CommonUtils.getTeamName(context)
    /**
     * Reads endpointUrl, which depends on client, so client must stay declared above this line to
     * be initialized first.
     */
    private val baseURl: String = "$endpointUrl${client}/sso?"

    fun openWebWithCookie(eventId: String, flow: NAMFlow): Intent {
        return cookieResolver.openWebWithCookie(
            this.context,
            TmxGlobalConstants.HOST_AM_DOMAIN_COOKIE,
            "${baseURl}deeplink=" + "my-events/$eventId?flow=${flow.action}&f_appview=true&f_appview_version=6&lang_code=${
                LocaleHelper.getLocaleForWeb(context)
            }${UserInfoManager.getInstance(context).memberId.takeIf { !it.isNullOrBlank() }?.let { memberId -> "&memberId=$memberId" }.orEmpty()}".toBase64Encoded(),
            COOKIE_NAME
        )
    }

    private val endpointUrl
        get() =
            if (client.contains(IOMEDIA_CLIENT, true)) {
                TmxGlobalConstants.HOST_AM_TICKETMASTER
            } else {
                TmxGlobalConstants.getHostAmTicketmasterProdEndpoint()
            }

    companion object {
        private const val COOKIE_NAME = "amsotc"
        private const val IOMEDIA_CLIENT = "iomedia3"
        private val cookieResolver = CookieResolver()
    }
}
