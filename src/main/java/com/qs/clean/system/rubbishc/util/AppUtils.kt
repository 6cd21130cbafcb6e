package com.qs.clean.system.rubbishc.util

import com.qs.clean.system.rubbishc.app.XXMyApplication

object AppUtils {

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    fun getAppVersionName(): String {
        val context = XXMyApplication.CONTEXT
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
