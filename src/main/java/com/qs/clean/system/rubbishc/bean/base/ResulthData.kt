package com.qs.clean.system.rubbishc.bean.base

/**
 * The outcome of a repository call: Success or Error.
 */
abstract class ResulthData<out T : Any> {
    data class Success<out T : Any>(val data: T) : ResulthData<T>()
    data class Error(val exception: Exception) : ResulthData<Nothing>()
}
