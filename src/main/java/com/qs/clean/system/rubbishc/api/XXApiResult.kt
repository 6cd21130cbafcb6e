/*
 * Server reply envelope whose apiData throws XXApiException when code is not 200, else returns
 * data, possibly null.
 */
package com.qs.clean.system.rubbishc.api

/**
 *

接口返回数据类

 */

data class XXApiResult<T>(
    val code: Int,
    val message: String,
    var data: T?,
) {
    fun apiData(): T? {
        if (code != 200) {
            //中断后续的全部操作 抛出异常
            throw XXApiException(code, message)
        }
        return when {
            data != null -> data
            else -> null
        }
    }
}
