/*
 * Dims a ConstraintWithBackground while a finger presses it and restores it when the press ends,
 * by tinting its background drawable with a color filter and redrawing.
 */
package com.dranotix.presencesdk.customui

import android.view.MotionEvent
import android.view.View

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

internal object ConstraintWithBackgroundTouchListener : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Needs a non-null event and, for down, up and cancel, a view that is a
        // ConstraintWithBackground, or it throws; other actions such as moves are ignored.
        when(event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                (v as ConstraintWithBackground).also { view ->
                    view.background.apply {
                        // SRC_ATOP paints the tint only over the background's opaque pixels, so
                        // its shape is kept.
                        val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            0x77000000.toInt(), BlendModeCompat.SRC_ATOP
                        )
                        setColorFilter(colorFilter)
                    }
                    view.invalidate()
                }
            }
            // A cancelled gesture, e.g. when a parent list starts scrolling, ends the press too.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                (v as ConstraintWithBackground).also { view ->
                    view.background.clearColorFilter()
                    view.invalidate()
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // clicks, still runs.
        return false
    }
}
