/*
 * When its timer fires, logs that the delay ended and has the fragment load its data.
 */
package com.belravel.nba.mobile.home.fragment

import android.util.Log
import java.util.TimerTask

class CardListFragmentLoadTask(private val fragment: CardListFragment): TimerTask() {
    override fun run() {
        Log.d(fragment.TAG, "onCreate: Delay ended loading data")

        // Runs on the timer's own thread, not the main thread.
        fragment.loadData()
    }
}
