package com.qs.clean.system.rubbishc.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each common parameter as a request header.
 */
class XXHttpCommonInterceptor(private val headParams: Map<String, Any>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((key, value) in headParams) {
            builder.header(key, value.toString())
        }
        return chain.proceed(builder.build())
    }
}
