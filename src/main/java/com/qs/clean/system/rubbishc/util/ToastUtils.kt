/*
 * Shows a short or long toast through the application context held in XXMyApplication.CONTEXT, so
 * callers need no Context of their own.
 */
package com.qs.clean.system.rubbishc.util

import android.widget.Toast
import com.qs.clean.system.rubbishc.app.XXMyApplication

object ToastUtils {

    fun showShort(text: CharSequence) {
        Toast.makeText(XXMyApplication.CONTEXT, text, Toast.LENGTH_SHORT).show()
    }

    fun showLong(text: CharSequence) {
        Toast.makeText(XXMyApplication.CONTEXT, text, Toast.LENGTH_LONG).show()
    }
}
