/*
 * Builds a module view whose left button opens a web page through the given activity result
 * launcher. build stores the fragment and launcher in lateinit fields that openWebView and
 * setMargins read, so build must run before either, or reading those fields throws. openWebView
 * joins a plain prefix (host, team name and "/sso?") with a Base64-encoded deeplink. That deeplink
 * carries the event id, the more-links flow, the web locale and an optional member id, and it goes
 * with the cookie domain and name to the cookie resolver, whose returned Intent is launched.
 */
package com.dranotix.presencesdk.event_tickets

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dranotix.presencesdk.R
import com.dranotix.presencesdk.TmxGlobalConstants
import com.dranotix.presencesdk.login.UserInfoManager
import com.dranotix.presencesdk.moreticketactions.MoreTicketActionsCookieResolver
import com.dranotix.presencesdk.util.CommonUtils
import com.dranotix.presencesdk.util.LocaleHelper
import com.dranotix.presencesdk.util.toBase64Encoded
import kotlinx.coroutines.launch

class MoreTicketActionsModule(private val eventId: String) : PSDKModule {

    /**
     * Filled in by build from the string resources; it stays empty until then.
     */
    private var title = ""
    private lateinit var fragment: Fragment
    private lateinit var intentActivityResultLauncher: ActivityResultLauncher<Intent>

    fun build(
        fragment: Fragment,
        intentActivityResultLauncher: ActivityResultLauncher<Intent>
    ): ModuleBase {
        this.fragment = fragment
        this.intentActivityResultLauncher = intentActivityResultLauncher
        return ModuleBase(fragment.requireContext()).apply {
            title = resources.getString(R.string.presence_sdk_more_tickets_actions)
            setLeftButtonText(title)
            setMargins(this)
            // The click launches a coroutine in the fragment's lifecycle scope, so the launch is
            // tied to that fragment's lifecycle.
            setLeftClickListener { fragment.lifecycleScope.launch { openWebView() } }
        }
    }

    fun openWebView() {
        fragment.requireContext().apply {
            // Only the deeplink text is Base64-encoded, because the method call binds tighter than
            // the string concatenation. For example, event 42 with member m1 encodes
            // "my-events/42?flow=more-links&f_appview=true&f_appview_version=6&lang_code=<locale>&memberId=m1"
            // and appends it after "...sso?deeplink=". A null or blank member id drops the
            // memberId parameter.
            intentActivityResultLauncher.launch(
                cookieResolver.openWebWithCookie(
                    this,
                    TmxGlobalConstants.HOST_AM_DOMAIN_COOKIE,
                    generatedUrl() +
                        "deeplink=" + "my-events/$eventId?flow=more-links&f_appview=true&f_appview_version=6&lang_code=${
                            LocaleHelper.getLocaleForWeb(this)
                        }${UserInfoManager.getInstance(this@apply).memberId.takeIf { !it.isNullOrBlank() }?.let { memberId -> "&memberId=$memberId" }.orEmpty()}".toBase64Encoded(),
                    COOKIE_NAME
                )
            )
        }
    }

    private fun generatedUrl() =
        "${TmxGlobalConstants.HOST_AM_TICKETMASTER}${CommonUtils.getTeamName(fragment.requireContext())}/sso?"

    // Clears the top margin of the module container, the header card and the first button.
    private fun setMargins(moduleBase: ModuleBase) {
        // Requires the fragment to be attached to an AppCompatActivity whose layout holds the
        // external module container; otherwise the casts throw.
        val activity =
            fragment.context as AppCompatActivity

        (activity.findViewById<View>(R.id.presence_sdk_tickets_external_module_container)
                as LinearLayout).apply {
            val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                0,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
        }

        (moduleBase.findViewById<View>(R.id.presence_sdk_module_header) as CardView).apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                0,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
        }

        moduleBase.firstButton.apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                0,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
        }
    }

    companion object {
        private const val COOKIE_NAME = "amsotc"
    }

    private val cookieResolver = MoreTicketActionsCookieResolver()

}
