/*
 * Retrofit suspend calls, each resolved against the Retrofit instance's base URL. The config,
 * update and feedback calls return XXApiResult envelopes, which apiData unwraps.
 */
package com.qs.clean.system.rubbishc.api

import com.qs.clean.system.rubbishc.bean.GamesBean
import com.qs.clean.system.rubbishc.bean.XXAgreementConfig
import com.qs.clean.system.rubbishc.bean.XXFeedBackBean
import com.qs.clean.system.rubbishc.bean.XXUpdateBean
import com.qs.clean.system.rubbishc.bean.XXUpdateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 *

请求接口地址

 */
interface XXApiService {

    /**
     * 获取当前的配置文件
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): XXApiResult<List<XXAgreementConfig>>

    /**
     * 获取当前是否需要更新
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body request: XXUpdateRequest): XXApiResult<XXUpdateBean>

    /**
     * Returns GamesBean directly with no XXApiResult envelope, so no code check applies. Each
     * params entry becomes a query parameter.
     */
    @GET("jzw/search")
    suspend fun getGamesList(@QueryMap params: Map<String, Any>): GamesBean

    /**
     * 提交反馈
     */
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body bean: XXFeedBackBean): XXApiResult<String>
}
