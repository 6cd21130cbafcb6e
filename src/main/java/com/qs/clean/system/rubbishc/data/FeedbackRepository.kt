/*
 * Submits a feedback bean to the NEW_URL service and maps the reply to ResulthData; feedback runs
 * the request inside safeApiCall.
 */
package com.qs.clean.system.rubbishc.data

import com.qs.clean.system.rubbishc.api.NEW_URL
import com.qs.clean.system.rubbishc.api.XXRetrofitClient
import com.qs.clean.system.rubbishc.bean.XXFeedBackBean
import com.qs.clean.system.rubbishc.bean.base.ResulthData
import com.qs.clean.system.rubbishc.util.safeApiCall
import java.io.IOException

class FeedbackRepository {

    suspend fun feedback(bean: XXFeedBackBean): ResulthData<String> =
        safeApiCall { requestFeedback(bean) }

    suspend fun requestFeedback(bean: XXFeedBackBean): ResulthData<String> {
        val response = XXRetrofitClient(NEW_URL).service.getFeedResult(bean)
        // Only code 200 counts as success; a 200 reply with null data then yields Success with an
        // empty string.
        if (response.code != 200) {
            return ResulthData.Error(IOException("Failed to get feedback" + response.message))
        }
        return ResulthData.Success(response.data ?: "")
    }
}
