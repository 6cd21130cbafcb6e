/*
 * Starts an endless, evenly paced spin of a view, one full turn per second.
 */
package com.qs.clean.system.rubbishc.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

object AnimatorUtils {

    /**
     * Spins the view without end, one turn a second.
     */
    fun startAnimal(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        animator.duration = 1000
        // Linear timing keeps the speed even, so the 360° end meets the 0° restart with no
        // slowdown.
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
    }
}
