/*
 * A key-value store backed by the SharedPreferences file named mmkv. set writes a value by its
 * type, and each getter returns a default when the key is absent.
 */
package com.qs.clean.system.rubbishc.util

import android.content.Context
import android.content.SharedPreferences
import com.qs.clean.system.rubbishc.app.XXMyApplication

/**
 * The app's key-value store, kept in SharedPreferences.
 */
object MmkvUtil {

    /**
     * The store is looked up through the application context on each use.
     */
    private val prefs: SharedPreferences
        get() = XXMyApplication.CONTEXT.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    /**
     * Stores a String, Int, Long, Boolean or Float; null removes the key.
     */
    fun set(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes the file in the background, but reads made right afterwards already see the
        // new value.
        editor.apply()
    }

    /**
     * A missing key gives null here, 0 from getInt and getLong, and false from getBoolean.
     */
    fun getString(key: String): String? = prefs.getString(key, null)

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)
}
