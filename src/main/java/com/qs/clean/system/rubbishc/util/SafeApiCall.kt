package com.qs.clean.system.rubbishc.util

import com.qs.clean.system.rubbishc.bean.base.ResulthData
import java.io.IOException

/**
 * Runs the call and turns anything it throws into an Error result.
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> ResulthData<T>): ResulthData<T> {
    return try {
        call()
    } catch (e: Exception) {
        ResulthData.Error(IOException(e.message ?: e.toString(), e))
    }
}
