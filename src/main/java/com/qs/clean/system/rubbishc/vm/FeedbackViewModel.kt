/*
 * Sends a feedback bean through FeedbackRepository on the IO dispatcher and publishes the returned
 * string in feedbackLiveData when the result is a Success. Callers observe that LiveData and can
 * cancel the request through the returned Job.
 */
package com.qs.clean.system.rubbishc.vm

import androidx.lifecycle.MutableLiveData
import com.qs.clean.system.rubbishc.bean.XXFeedBackBean
import com.qs.clean.system.rubbishc.bean.base.ResulthData
import com.qs.clean.system.rubbishc.data.FeedbackRepository
import com.qs.clean.system.rubbishc.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackhRepository: FeedbackRepository) :
    BaseViewModel() {

    val feedbackLiveData = MutableLiveData<String>()

    fun getFeedback(bean: XXFeedBackBean): Job {
        return launch {
            val resulthData = withContext(Dispatchers.IO) {
                feedbackhRepository.feedback(bean)
            }
            // Any other ResulthData outcome leaves feedbackLiveData unchanged.
            when (resulthData) {
                is ResulthData.Success -> {
                    feedbackLiveData.value = resulthData.data
                }
            }
        }
    }
}
