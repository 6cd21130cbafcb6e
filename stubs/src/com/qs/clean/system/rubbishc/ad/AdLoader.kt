// Stand-in for the ad layer, an outside service that is not rebuilt here: no ad is shown, and each
// call hands on to the app's own code at once.
package com.qs.clean.system.rubbishc.ad

import android.app.Activity
import android.widget.FrameLayout

object AdLoader {

    /**
     * Where an ad would show before the action, runs the action.
     */
    fun confirm(activity: Activity, action: () -> Unit) {
        action()
    }

    /**
     * Where an ad would show before acting on count items, runs the action.
     */
    fun confirmWithCount(activity: Activity, count: Int, action: () -> Unit) {
        action()
    }

    /**
     * Where a banner would load into the container, leaves it empty and calls back.
     */
    fun load(activity: Activity, container: FrameLayout, position: Int, callback: () -> Unit) {
        callback()
    }
}
