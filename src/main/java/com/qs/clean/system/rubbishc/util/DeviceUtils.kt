/*
 * Returns the device maker and model as Build reports them.
 */
package com.qs.clean.system.rubbishc.util

import android.os.Build

object DeviceUtils {

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getModel(): String = Build.MODEL
}
