/*
 * Turns the primary and secondary colour strings of the web view data into colour ints and tells
 * whether the primary is dark.
 */
package com.dalbenex.dalbenexSDK.managers

import android.content.Context
import android.graphics.Color
import androidx.core.graphics.ColorUtils

import com.dalbenex.dalbenexSDK.db.SdkState

/**
 * The colours of the app token in `SdkState`, written with or without a leading '#'.
 */
class ThemeColorManager(context: Context) {

    /**
     * Read once at construction; !! throws when SdkState has no data yet.
     */
    private val data = SdkState.getwebViewData()!!

    fun getPrimaryColor(): Int {
        return parseColor(data.primaryColor)
    }

    fun getSecondaryColor(): Int {
        return parseColor(data.secondaryColor)
    }

    fun isPrimaryColorDark(): Boolean {
        return ColorUtils.calculateLuminance(getPrimaryColor()) < 0.5
    }

    private fun parseColor(color: String): Int {
        // "FF0000" becomes "#FF0000"; text that parseColor cannot read makes it throw.
        return Color.parseColor(if (color.startsWith("#")) color else "#$color")
    }
}
