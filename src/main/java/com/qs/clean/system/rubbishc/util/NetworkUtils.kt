/*
 * Reports whether the system's active network is connected.
 */
package com.qs.clean.system.rubbishc.util

import android.content.Context
import android.net.ConnectivityManager
import com.qs.clean.system.rubbishc.app.XXMyApplication

/**
 * True when the active network is connected.
 */
@Suppress("DEPRECATION")
fun isInternetAvailable(): Boolean {
    val manager = XXMyApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the left side is null, which is not equal to true, so the result is
    // false.
    return manager.activeNetworkInfo?.isConnected == true
}
