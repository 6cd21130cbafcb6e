/*
 * Gives the screen width in pixels and converts dp to pixels.
 */
package com.qs.clean.system.rubbishc.util

import android.content.Context
import com.qs.clean.system.rubbishc.app.XXMyApplication

object SizeUtils {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5, which is 28.
     */
    fun dp2px(dp: Float): Int =
        (dp * XXMyApplication.CONTEXT.resources.displayMetrics.density + 0.5f).toInt()
}
