/*
 * Runs a network speed test screen. A tap on start, when the device is online and idle, runs
 * through ActivityHelper.runWithAd and then startSpeed, which starts the view model and observes
 * its samples. Type 3 samples set the delay, type 5 samples update the live speed, and type 6
 * samples end the run: after 500 ms the result is saved to history, the view is reset and the
 * finish screen opens. The text of tv_start works as the run state, because only the idle label
 * set by reStart lets a new test begin.
 */
package com.qs.clean.system.rubbishc.ui.netspeed

import android.os.Handler
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.speed.bean.XXSpeedInfo
import com.qs.clean.system.rubbishc.speed.viewmodel.XXSpeedViewModel
import com.qs.clean.system.rubbishc.ui.base.XXBaseFragment
import com.qs.clean.system.rubbishc.util.DateUtil
import com.qs.clean.system.rubbishc.util.DeviceUtils
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import com.qs.clean.system.rubbishc.util.ToastUtils
import com.qs.clean.system.rubbishc.util.isInternetAvailable
import kotlinx.android.synthetic.main.fragment_netspeed_xx.*
import org.jetbrains.anko.support.v4.startActivity
import speedtest.lib.core.net.speed.config.XXSourceConfig
import com.qs.clean.system.rubbishc.helper.ActivityHelper
import speedtest.lib.core.net.speed.util.SpeedSample
import speedtest.lib.core.net.speed.util.XXSizeUtils
import java.util.Date

class NetSpeedFragmentXX : XXBaseFragment() {

    /**
     * Set in startSpeed from ViewModelProviders scoped to this fragment, and null before the first
     * run.
     */
    private var mSLSpeedViewModel: XXSpeedViewModel? = null
    /**
     * A new instance is created for each run to collect delay, maximum and average speed, but this
     * class never reads it back.
     */
    private var mSLSpeedInfo: XXSpeedInfo? = null
    /**
     * Carries the delayed finish step, and is cleared both inside that step and in onDestroy.
     */
    private val handler = Handler()

    /**
     * Zeroes every readout and restores the idle label that the start click compares against; runs
     * from initView and after each finished test.
     */
    fun reStart() {
        tv_wifi_name.text = XXSourceConfig.getInstance().wifiName
        tv_speed.text = "0"
        tv_down_speed.text = "0"
        tv_up_speed.text = "0"
        tv_nds.text = "0"
        tv_start.text = "开始测速"
    }

    fun startSpeed() {
        // Each of the three readouts gets a start string, an end string and a 2000 ms duration
        // before live samples arrive.
        tv_nds.setNumberString("10", "20")
        tv_nds.duration = 1000 * 2.toLong()
        tv_up_speed.setNumberString("1.00", "20.00")
        tv_up_speed.duration = 1000 * 2.toLong()
        tv_down_speed.setNumberString("1", "20")
        tv_down_speed.duration = 1000 * 2.toLong()
        mSLSpeedViewModel = ViewModelProviders.of(this).get(XXSpeedViewModel::class.java)
        mSLSpeedViewModel!!.start()
        mSLSpeedInfo = XXSpeedInfo()
        mSLSpeedViewModel!!.speedData.observe(this, Observer<SpeedSample> { sample ->
            if (sample != null) {
                val randomNum = Math.random()
                // Math.random is in [0, 1) and toInt truncates, so this gives 1 to 20; for example
                // 0.5 gives 1 + 10 = 11.
                val randInt = (1.0 + randomNum * 20.0).toInt()
                tv_down_speed.text = "" + randInt
                val type = sample.type
                val value = sample.value
                // 3: delay, 5: real-time speed, 6: average speed (test finished)
                when (type) {
                    3 -> {
                        // A non-positive delay shows 0.00 and is stored as -1.
                        if (value > 0) {
                            tv_nds.text = "" + value
                            mSLSpeedInfo!!.setNetDelay(value)
                        } else {
                            tv_nds.text = "0.00"
                            mSLSpeedInfo!!.setNetDelay(-1)
                        }
                    }
                    5 -> {
                        // The formatted value fills both the main and upload readouts and is
                        // stored in XXSourceConfig as a float, while the maximum is compared on
                        // the raw value.
                        val sizeEntry = XXSizeUtils.formatKbSize(value)
                        tv_speed.text = XXSizeUtils.formatDouble(sizeEntry.value)
                        tv_up_speed.text = "" + XXSizeUtils.formatDouble(sizeEntry.value)
                        if (value > mSLSpeedInfo!!.getMaxSpeed()) {
                            mSLSpeedInfo!!.setMaxSpeed(value)
                        }
                        XXSourceConfig.getInstance().setSpeed(
                            XXSizeUtils.formatDouble(
                                sizeEntry.value
                            ).toFloat()
                        )
                    }
                    6 -> {
                        mSLSpeedInfo!!.setAverageSpeed(value)
                        // The first runnable to fire clears every pending post on this handler. So
                        // if several type 6 samples arrive within 500 ms, only one entry is saved.
                        handler.postDelayed(Runnable {
                            handler.removeCallbacksAndMessages(null)
                            ToastUtils.showLong("测速完成")
                            val netspeetbean = NetSpeedBeanFF()
                            // Copies the readouts as they stand, which must happen before reStart
                            // zeroes them.
                            netspeetbean.wifiName = tv_wifi_name.text.toString()
                            netspeetbean.downSpeed = tv_up_speed.text.toString()
                            netspeetbean.upSpeed = tv_down_speed.text.toString()
                            netspeetbean.nds = tv_nds.text.toString()
                            netspeetbean.deviceName = DeviceUtils.getModel()
                            netspeetbean.createTime =
                                DateUtil.dateToStr(
                                    Date(),
                                    "yyyy-MM-dd HH:mm"
                                )
                            NetSpeedHistoryUtilsXX.addNetSpeed(netspeetbean)
                            reStart()
                            startActivity<NetSpeedFinishActivityXX>(
                                "netspeetbean" to netspeetbean
                            )
                        }, 500)
                    }
                }
            }
        })

    }


    override fun setLayoutResId(): Int {
        return R.layout.fragment_netspeed_xx
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), rl_main_top)

        // Goes through RxUtils.doubleClick rather than a plain click listener.
        RxUtils.doubleClick(tv_start, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    ToastUtils.showLong("当前无网络，请连接网络")
                    return
                }
                // Only the idle label starts a test. While the busy label is shown, clicks do
                // nothing.
                if (tv_start.text == "开始测速") {
                    ActivityHelper.runWithAd(requireActivity()) {
                        tv_start.text = "测速中..."
                        startSpeed()
                    }
                }
            }
        })
        RxUtils.doubleClick(iv_history, object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<NetSpeedHistoryActivityXX>()
            }
        })
        reStart()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending finish step so it cannot touch the views or open an activity after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun initData() {

    }
}
