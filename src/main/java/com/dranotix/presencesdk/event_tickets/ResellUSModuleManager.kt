/*
 * Filters the orders to those eligible for resale, shows a dialog to pick one, and opens that
 * order's sell page through the supplied activity-result launcher. The selection listener builds
 * the URL from the order's encoded id, a domain chosen by configManager.isCanada(), and query
 * parameters derived once from the locale.
 */
package com.dranotix.presencesdk.event_tickets

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import com.dranotix.presencesdk.login.ConfigManager

class ResellUSModuleManager(
    private val context: Context,
    private val childFragmentManager: FragmentManager,
    private val orderDataList: ArrayList<OrderData>,
    private val configManager: ConfigManager,
    private val locale: String,
    private val eventId: String,
    private val intentActivityResultLauncher: ActivityResultLauncher<Intent>
) {

    /**
     * Built on first use, then reused. It is appended after "/sell", so it forms the whole query
     * string; for example, locale "en-us" ends it with "language=en-us".
     */
    private val mobileParameters: String by lazy {
        "?f_app=true&consent_categories=all&consent_vendors=all" +
                "&client_platform=android&" + "language=$locale"
    }

    operator fun invoke() {
        val listOrdersFiltered = orderDataList.filterByResaleElegible()
        val selectOrdersDialog = SelectOrdersDialogView.newInstance(ArrayList(listOrdersFiltered))
        selectOrdersDialog.show(childFragmentManager, "SelectOrdersDialogView")
        selectOrdersDialog.setListener(object: SelectOrdersDialogView.OrderSelectorListener {
            override fun select(orderData: OrderData) {
                orderData.processResellByOrderId()
            }
        })
    }

    private fun OrderData.processResellByOrderId() {
        // An order with no order object or no encoded id is skipped, and nothing is launched.
        order?.encodedOrderId?.let { orderId ->
            val domain = if (configManager.isCanada()) ".ticketmaster.ca" else ".dranotix.com"
            val myDomain = "https://my${domain}"
            val orderURL = "/order/$orderId"
            val generatedURL = "$myDomain$orderURL/sell$mobileParameters"
            intentActivityResultLauncher.launch(TransferSellOrdersWebView.openWebWithCookie(context, domain, generatedURL, "SOTC", eventId))
        }
    }
}
