/*
 * Builds Retrofit services on an OkHttp client with a common header map, logging and five-second
 * timeouts. getService builds a new client through getClient, which reads getCommonHeadParams
 * once, stacks the interceptors, then lets the subclass adjust the builder via handleBuilder
 * before building.
 */
package com.qs.clean.system.rubbishc.api

import android.annotation.SuppressLint
import com.qs.clean.system.rubbishc.util.AppUtils
import com.qs.clean.system.rubbishc.util.DeviceUtils
import com.qs.clean.system.rubbishc.util.MmkvUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class XXBaseRetrofitClient {

    /**
     * 超时时间
     */
    companion object {
        /**
         * Seconds, used for both the connect and the read timeout.
         */
        const val TIME_OUT = 5
    }

    /**
     * Called after the defaults are set, so subclasses can add interceptors or replace the
     * timeouts.
     */
    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    //获取Client
    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        val timeout = TIME_OUT.toLong()
        // The header map is computed here once per client, so reqtime holds the client's build
        // time, not each request's time.
        builder.addInterceptor(XXHttpCommonInterceptor(getCommonHeadParams()))
            .addInterceptor(loggingInterceptor)
            .addInterceptor(mLoggingInterceptor)
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)

        handleBuilder(builder)

        return builder.build()
    }

    /**
     * 获取原始的拦截器
     */
    @SuppressLint("BinaryOperationInTimber")
    @JvmField
    val mLoggingInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            //这个chain里面包含了request和response，所以你要什么都可以从这里拿
            val t1 = System.nanoTime() //请求发起的时间
            val response = chain.proceed(chain.request())


            val t2 = System.nanoTime() //收到响应的时间 //这里不能直接使用response.body().string()的方式输出日志
            //因为response.body().string()之后，response中的流会被关闭，程序会报错，我们需要创建出一
            //个新的response给应用层处理
            val responseBody = response.body
            val contentType = responseBody?.contentType()
            // Reads the whole body into memory, which consumes the original stream; with no body,
            // content stays null.
            val content = response.body?.string()
            val builder = response.newBuilder()
            // Rebuilds the body from the buffered string with the same content type, so callers
            // can still read it.
            val body = if (content == null) null else content.toResponseBody(contentType)

            return builder.body(body).build()
        }
    }

    /**
     * 获取通用的Header参数
     */
    open fun getCommonHeadParams(): Map<String, Any> {
        val map = HashMap<String, Any>()
        val brand = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        val time = System.currentTimeMillis()
        // Strips the dots from the version name and parses the rest, e.g. "1.2.3" becomes 123; any
        // other non-digit character makes toInt throw NumberFormatException.
        val versionCode = AppUtils.getAppVersionName().replace(".", "").toInt()
        map["brand"] = brand
        map["reqtime"] = time
        map["reqAppSource"] = "xtljqlds"
        map["appSource"] = "xtljqlds"
        map["appver"] = versionCode
        map["versionname"] = versionCode
        map["reqimei"] = ""
        map["channel"] = MmkvUtil.getString("dst_chl") ?: ""
        return map
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance; the base URL comes from getHost
     * for the given hostType.
     */
    fun <S> getService(serviceClass: Class<S>, hostType: Int): S {
        val retrofit = Retrofit.Builder()
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getHost(hostType))
            .build()
        return retrofit.create(serviceClass)
    }

}
