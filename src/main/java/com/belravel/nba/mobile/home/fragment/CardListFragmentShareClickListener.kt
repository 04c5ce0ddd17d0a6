package com.belravel.nba.mobile.home.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belravel.common.android.model.MediaItem

/**
 * Same shape as the save listener but routes to onShareOptionClick, so each option row keeps its own handler
 * with identical arguments.
 */
class CardListFragmentShareClickListener(
    private val fragment: CardListFragment,
    private val item: MediaItem,
    private val imageView: ImageView,
    private val textView: TextView,
    private val dialog: BottomSheetDialog
) : View.OnClickListener {
    /**
     * textView, the share option's label, becomes the chooser's title. The sheet is dismissed once
     * the chooser starts.
     */
    override fun onClick(v: View) {
        fragment.onShareOptionClick(item, imageView, textView, dialog, v)
    }
}
