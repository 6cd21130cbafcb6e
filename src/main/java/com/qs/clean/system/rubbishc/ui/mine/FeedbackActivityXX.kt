package com.qs.clean.system.rubbishc.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.bean.XXFeedBackBean
import com.qs.clean.system.rubbishc.data.FeedbackRepository
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import com.qs.clean.system.rubbishc.util.ToastUtils
import com.qs.clean.system.rubbishc.vm.FeedbackViewModel

/**
 * Sends the user's feedback text and optional contact to the API.
 */
class FeedbackActivityXX : XXBaseActivity() {
    private lateinit var viewModel: FeedbackViewModel

    // Builds the view model with its repository.
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FeedbackViewModel(FeedbackRepository()) as T
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_submit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
                val contact = findViewById<EditText>(R.id.et_contact).text.toString().trim()
                if (content.isEmpty()) {
                    ToastUtils.showShort("请输入反馈内容")
                    return
                }
                viewModel.getFeedback(XXFeedBackBean(content, contact))
            }
        })
    }

    override fun initData() {
        viewModel = ViewModelProviders.of(this, factory).get(FeedbackViewModel::class.java)
        // FeedbackViewModel posts only on success.
        viewModel.feedbackLiveData.observe(this, Observer<String> {
            ToastUtils.showShort("提交成功，感谢您的反馈")
            finish()
        })
    }
}
