package com.belravel.nba.mobile.home.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belravel.common.android.model.MediaItem

/**
 * Holds the item, its option's icon and label views and the open sheet, so onSaveOptionClick gets the
 * row's context without looking it up from the clicked view.
 */
class CardListFragmentSaveClickListener(
    private val fragment: CardListFragment,
    private val item: MediaItem,
    private val imageView: ImageView,
    private val textView: TextView,
    private val dialog: BottomSheetDialog
) : View.OnClickListener{
    /**
     * The clicked view is passed on as well. onSaveOptionClick reaches the preferences through its
     * context.
     */
    override fun onClick(v: View) {
        fragment.onSaveOptionClick(item, imageView, textView, dialog, v)
    }
}
