package com.dranotix.presencesdk.customui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** A constraint layout with a background that darkens while the view is pressed. */
class ConstraintWithBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // The listener is one shared object, set on every instance.
        setOnTouchListener(ConstraintWithBackgroundTouchListener)
    }
}
