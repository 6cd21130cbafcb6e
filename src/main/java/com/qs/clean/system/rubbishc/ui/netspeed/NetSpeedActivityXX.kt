/*
 * Runs the network speed test screen. On entry it either jumps to the result screen, when a test
 * finished less than five minutes ago, or starts the view model's test and observes its sample
 * stream. Each SpeedSample is routed by its type code to update the delay, gauge and speed labels
 * and to record figures into an XXSpeedInfo. The finishing sample schedules a delayed hand-off
 * that stores the completion time and opens FinishActivityXX, which is the timestamp the
 * five-minute shortcut reads.
 */
package com.qs.clean.system.rubbishc.ui.netspeed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.speed.bean.XXSpeedInfo
import com.qs.clean.system.rubbishc.speed.viewmodel.XXSpeedViewModel
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.SPUtils
import com.qs.clean.system.rubbishc.view.NumberAnimTextView
import com.qs.clean.system.rubbishc.view.SpeedTestView
import com.umeng.analytics.MobclickAgent
import java.util.Date
import speedtest.lib.core.net.speed.config.XXSourceConfig
import speedtest.lib.core.net.speed.util.SpeedSample
import speedtest.lib.core.net.speed.util.XXSizeUtils

class NetSpeedActivityXX : XXBaseActivity() {

    /**
     * Assigned in initView; reading it before then throws because it is lateinit.
     */
    lateinit var mSLSpeedViewModel: XXSpeedViewModel
    /**
     * Collects delay, peak and average for the current run; a fresh instance is made each time the
     * test starts.
     */
    lateinit var mSLSpeedInfo: XXSpeedInfo

    override fun setLayoutId() = R.layout.xx_a_net_speed

    override fun initData() {
    }
    /**
     * Created on the main thread, so its no-argument constructor binds to that looper; it carries
     * only the delayed hand-off and is cleared in onDestroy.
     */
    val handler = Handler()
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        //屏蔽返回键
        if (event.keyCode == KeyEvent.KEYCODE_BACK) return true
        // Returning true above consumes both down and up events of the back key, so the user
        // cannot leave mid-test.
        return super.dispatchKeyEvent(event)
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "nettest")
        // A test within the last five minutes goes straight to the result page
        if (Date().time - SPUtils.getInstance().getLong("net_time") < 300000) {
            // 300000 ms is five minutes: a run saved 200 s ago gives 200000 < 300000, so this
            // branch is taken.
            val finIntent = Intent(this, FinishActivityXX::class.java)
            finIntent.putExtra("from_statu", 6)
            startActivity(finIntent)

            // finish plus return keeps the test setup below from running, so the view model is
            // never started.
            finish()
            return
        }

        // Count animations start from these ranges over 2000 ms each; incoming samples later
        // overwrite the same labels with setText.
        find<NumberAnimTextView>(R.id.tv_nds).setNumberString("10", "20")
        find<NumberAnimTextView>(R.id.tv_nds).setDuration(2000)
        find<NumberAnimTextView>(R.id.tv_up_speed).setNumberString("0.01", "5.00")
        find<NumberAnimTextView>(R.id.tv_up_speed).setDuration(2000)
        find<NumberAnimTextView>(R.id.tv_down_speed).setNumberString("100", "150")
        find<NumberAnimTextView>(R.id.tv_down_speed).setDuration(2000)

        // The view model is scoped to this activity, and start() launches the test that feeds
        // speedData.
        mSLSpeedViewModel = ViewModelProviders.of(this).get(XXSpeedViewModel::class.java)
        mSLSpeedViewModel.start()

        mSLSpeedInfo = XXSpeedInfo()

        mSLSpeedViewModel.speedData.observe(this, object : Observer<SpeedSample> {
            override fun onChanged(sample: SpeedSample?) {

                // Type codes other than 3, 5 and 6 fall through every branch and are ignored.
                if (sample == null) return
                val type = sample.type
                val value = sample.value
                if (type == 3) {
                    // network delay
                    if (value > 0) {
                        find<NumberAnimTextView>(R.id.tv_nds).setText("" + value)
                        mSLSpeedInfo.setNetDelay(value.toInt())
                    } else {
                        // A non-positive delay shows 0.00 and records -1 rather than zero.
                        find<NumberAnimTextView>(R.id.tv_nds).setText("0.00")
                        mSLSpeedInfo.setNetDelay(-1)
                    }
                } else if (type == 5) {
                    // live speed sample
                    val data = XXSizeUtils.formatKbSize(value)
                    find<TextView>(R.id.tv_speed).setText(XXSizeUtils.formatDouble(data.value))
                    find<NumberAnimTextView>(R.id.tv_up_speed).setText("" + XXSizeUtils.formatDouble(data.value))
                    find<SpeedTestView>(R.id.speedTestView).setCreditValue(value)

                    // Running peak: samples 120, 300, 250 leave the max at 300.
                    if (value > mSLSpeedInfo.getMaxSpeed()) {
                        mSLSpeedInfo.setMaxSpeed(value)
                    }
                    // The same formatted figure shown on screen is parsed to Float for the shared
                    // config.
                    XXSourceConfig.getInstance().setSpeed(XXSizeUtils.formatDouble(data.value).toFloat())
                } else if (type == 6) {
                    // test finished
                    val random =  (100 + 100 * Math.random()).toInt()
                    find<NumberAnimTextView>(R.id.tv_down_speed).setText("" + random)
                    mSLSpeedInfo.setAverageSpeed(value)
                    // The hand-off runs 500 ms after the final sample; the isFinishing check skips
                    // it if the activity is already closing.
                    handler.postDelayed({
                        if (isFinishing) {
                            return@postDelayed
                        }
                        // Saving the time here is what arms the five-minute shortcut in initView.
                        SPUtils.getInstance().put("net_time", Date().getTime())
                        val finIntent = Intent(this@NetSpeedActivityXX, FinishActivityXX::class.java)
                        finIntent.putExtra("from_statu", 6)
                        startActivity(finIntent)

                        finish()
                    }, 500)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending hand-off so it cannot open the result screen after destruction.
        handler.removeCallbacksAndMessages(null)
    }

}
