package com.qs.clean.system.rubbishc.util

object AppSizeUtils {

    /**
     * True when the server's version is newer than the local one. Both are compared part by part
     * as numbers, a missing part counting as 0: "1.0.10" is newer than "1.0.9", "1.1" equals
     * "1.1.0". A part that is not a number counts as 0.
     */
    fun isUpdata(local: String, server: String): Boolean {
        val localParts = local.trim().split(".")
        val serverParts = server.trim().split(".")
        for (i in 0 until maxOf(localParts.size, serverParts.size)) {
            val l = localParts.getOrNull(i)?.toIntOrNull() ?: 0
            val s = serverParts.getOrNull(i)?.toIntOrNull() ?: 0
            if (s != l) return s > l
        }
        return false
    }
}
