/*
 * Exposes one lazily built XXApiService for a host type and adds a default network logging
 * interceptor to its client.
 */
package com.qs.clean.system.rubbishc.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class XXRetrofitClient(hostType: Int) : XXBaseRetrofitClient() {

    val service: XXApiService by lazy {
        getService(XXApiService::class.java, hostType)
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.addNetworkInterceptor(HttpLoggingInterceptor())
    }
}
