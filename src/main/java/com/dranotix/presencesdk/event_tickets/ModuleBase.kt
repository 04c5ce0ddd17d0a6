package com.dranotix.presencesdk.event_tickets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dranotix.presencesdk.PresenceModuleDelegate
import com.dranotix.presencesdk.R
import com.dranotix.presencesdk.customui.ConstraintWithBackground

/**
 * A module view: a header card and up to three buttons, left, middle and right. A button shows once
 * its text is set.
 */
open class ModuleBase(context: Context) : LinearLayout(context), PSDKModule {

    /** What a click of an order-selector listener gets: the order whose tickets show the module. */
    class ExtraData(val presenceOrder: PresenceModuleDelegate.PresenceOrder?)

    /** Set by the SDK when it shows the module under an order. */
    var presenceOrder: PresenceModuleDelegate.PresenceOrder? = null

    private val header: View
    private val headerContainer: ViewGroup
    private val buttons: List<ConstraintWithBackground>

    init {
        orientation = VERTICAL
        // attachToRoot true: the layout's children go straight into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.presence_sdk_module_base, this, true)
        // A layout missing any of these ids fails here, at construction, not on first use.
        header = findViewById<View>(R.id.presence_sdk_module_header)!!
        headerContainer = findViewById<ViewGroup>(R.id.presence_sdk_module_header_container)!!
        // Index order is left, middle, right; every setter below relies on it.
        buttons = listOf(
            findViewById<ConstraintWithBackground>(R.id.presence_sdk_module_left_button)!!,
            findViewById<ConstraintWithBackground>(R.id.presence_sdk_module_middle_button)!!,
            findViewById<ConstraintWithBackground>(R.id.presence_sdk_module_right_button)!!
        )
    }

    /** The left button, the first under the header. */
    val firstButton: View
        get() = buttons[0]

    fun setHeader(view: View) {
        // Replaces any earlier header view, so one shows at a time.
        headerContainer.removeAllViews()
        headerContainer.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        header.visibility = VISIBLE
    }

    fun setLeftButtonText(text: String) = setButtonText(0, text)

    fun setMiddleButtonText(text: String) = setButtonText(1, text)

    fun setRightButtonText(text: String) = setButtonText(2, text)

    fun setLeftClickListener(listener: (View) -> Unit) {
        // Replaces any earlier listener on the left button, an order-selector one included.
        buttons[0].setOnClickListener { listener(it) }
    }

    fun setLeftClickListenerWithOrderSelector(listener: (ExtraData) -> Unit) = setOrderListener(0, listener)

    fun setMiddleClickListenerWithOrderSelector(listener: (ExtraData) -> Unit) = setOrderListener(1, listener)

    fun setRightClickListenerWithOrderSelector(listener: (ExtraData) -> Unit) = setOrderListener(2, listener)

    private fun setButtonText(index: Int, text: String) {
        buttons[index].apply {
            // Looked up inside the button, since all three buttons share this text id.
            findViewById<TextView>(R.id.presence_sdk_module_button_text)!!.text = text
            visibility = VISIBLE
        }
    }

    private fun setOrderListener(index: Int, listener: (ExtraData) -> Unit) {
        // presenceOrder is read at click time, so a value set after the listener is still passed.
        buttons[index].setOnClickListener { listener(ExtraData(presenceOrder)) }
    }
}
