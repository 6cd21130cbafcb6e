package com.qs.clean.system.rubbishc.util

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {

    /**
     * The CHANNEL meta-data of the manifest's application, or "" when it has none.
     */
    fun getChannel(context: Context): String {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("CHANNEL")?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
