/*
 * Named SharedPreferences files, each behind one cached wrapper per name, reading and writing
 * booleans and longs.
 */
package com.qs.clean.system.rubbishc.util

import android.content.Context
import android.content.SharedPreferences
import com.qs.clean.system.rubbishc.app.XXMyApplication

/**
 * One SharedPreferences file per name.
 */
class SPUtils private constructor(private val name: String) {

    private val prefs: SharedPreferences
        get() = XXMyApplication.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Each put is visible to reads at once, and the file is written in the background.
     */
    fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun put(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = prefs.getBoolean(key, defValue)

    fun getLong(key: String, defValue: Long = 0L): Long = prefs.getLong(key, defValue)

    companion object {
        private val instances = HashMap<String, SPUtils>()

        // Synchronized so that two threads asking for a new name get the same wrapper. The default
        // name is spUtils.
        @Synchronized
        fun getInstance(name: String = "spUtils"): SPUtils = instances.getOrPut(name) { SPUtils(name) }
    }
}
