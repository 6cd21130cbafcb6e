package com.qs.clean.system.rubbishc.util

import android.os.SystemClock
import android.view.View

object RxUtils {

    /**
     * Taps closer than this to the last one that counted are dropped.
     */
    private const val WINDOW_MS = 1000L

    interface OnEvent {
        fun onEventClick()
    }

    /**
     * Passes the first tap of each one-second window on to the event, so that a double tap opens
     * one screen, not two.
     */
    fun doubleClick(view: View, event: OnEvent) {
        var last = -WINDOW_MS
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= WINDOW_MS) {
                last = now
                event.onEventClick()
            }
        }
    }
}
