package com.qs.clean.system.rubbishc.util

import android.app.Activity

/**
 * The open activities, so that all of them can be closed at once.
 */
class ActivityUtil private constructor() {

    private val activities = ArrayList<Activity>()

    fun appendActivity(activity: Activity) {
        activities.add(activity)
    }

    /**
     * Forgets the activity, and finishes it if it is still open.
     */
    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    fun finishAllActivity() {
        for (activity in ArrayList(activities)) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        activities.clear()
    }

    companion object {
        private val instance = ActivityUtil()

        fun getInstance(): ActivityUtil = instance
    }
}
