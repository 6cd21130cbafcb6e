/*
 * Drives the home screen: on setup it stores a random rubbish size and occupied percentage in the
 * shared XXAC instance, resets the stored speed-up time and shows the live battery percent from
 * XXBatteryViewModel. Each tile's click goes through ActivityHelper's permission step and, for
 * most tiles, its ad step before starting another activity for a result. A return with request
 * code 888 or 999 calls loadGGN, and 999 also calls updateUI, which redraws the score, rubbish
 * size and occupied text from XXAC and the MMKV keys.
 */
package com.qs.clean.system.rubbishc.ui.home

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.qs.clean.system.rubbishc.config.XXAC
import com.qs.clean.system.rubbishc.helper.ActivityHelper
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.clean.InstallPkgActivityFF
import com.qs.clean.system.rubbishc.ui.multifun.battery.XXBatteryChangeEvent
import com.qs.clean.system.rubbishc.ui.base.XXBaseFragment
import com.qs.clean.system.rubbishc.ui.mine.ProtectActivityXX
import com.qs.clean.system.rubbishc.util.MmkvUtil
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import com.qs.clean.system.rubbishc.util.ToastUtils
import com.qs.clean.system.rubbishc.ui.multifun.battery.XXBatteryViewModel
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.Job

class HomeFragmentXX : XXBaseFragment() {
    var launch1: Job? = null
    /**
     * Holds the last battery percent delivered by the view model; it stays -1 until the first
     * event arrives.
     */
    var percent = -1
    override fun setLayoutResId(): Int = R.layout.fragment_home

    override fun initData() {}
    var from = 1

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), view!!
                .findViewById<LinearLayout>(R.id.rl_home_all))
        val format =
                String.format(Locale.US, "%.2f", 270 + Random.nextDouble(160.0))
        XXAC.getInstance().rubbishSize = format.toDouble()
        // Occupied percent is a random whole number from 35 to 59.
        XXAC.getInstance().occupiedPercent = 35 + Random.nextInt(25)
        // Zeroing the speed-up time means the first speed-up tap after this view is built passes
        // the ten-minute check and keeps the occupied percent set above.
        MmkvUtil.set("speed_time", 0L)
        val viewModelProvider = ViewModelProviders.of(this)
        val batteryViewModel =
                viewModelProvider[XXBatteryViewModel::class.java]
        // With the fragment as lifecycle owner, each battery event's percent is written into the
        // field and the percent label.
        batteryViewModel.batteryChangeEventMutableLiveData
                .observe(this, Observer<XXBatteryChangeEvent> { data ->
                    percent = data.percent
                    view!!.findViewById<TextView>(R.id.tv_percent).text =
                            "$percent%"
                })

        RxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_lijql), object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithPermissions(requireActivity()) {
                    ActivityHelper.runWithAd(requireActivity()) {
                        // Request code 999 makes onActivityResult reload and refresh the displayed
                        // values on return.
                        startActivityForResult(Intent(requireActivity(), ClearOptActivityXX::class.java),999)
                    }
                }
            }
        })

        RxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_main_warn), object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithPermissions(requireActivity()) {
                    startActivityForResult(Intent(requireActivity(), ProtectActivityXX::class.java),888)
                }
            }
        })

        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.rl_rubbish), object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithPermissions(requireActivity()) {
                    ActivityHelper.runWithAd(requireActivity()) {
                        // When no rubbish size is recorded, a toast is shown instead of starting
                        // the cleaning activity.
                        if (XXAC.getInstance().rubbishSize <= 0) ToastUtils.showLong("暂无垃圾可清理") else
                        startActivityForResult(Intent(requireActivity(), ClearRubbishActivityXX::class.java),999)
                    }
                }
            }
        })

        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.rl_speedup), object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithPermissions(requireActivity()) {
                    ActivityHelper.runWithAd(requireActivity()) {
                        // Speed-up starts only when more than ten minutes (600,000 ms) have passed
                        // since the stored speed_time; otherwise a toast says the phone is already
                        // in good shape.
                        if (System.currentTimeMillis() - MmkvUtil.getLong("speed_time") > 10 * 60 * 1000) {
                            // A positive stored time, unlike the 0 written in initView, draws a
                            // fresh occupied percent from 35 to 59 before the activity starts.
                            if (MmkvUtil.getLong("speed_time") > 0) {
                                XXAC.getInstance().occupiedPercent = Random.nextInt(25) + 35
                            }
                            startActivityForResult(Intent(requireActivity(), PhoneSpeedActivityXX::class.java),999)
                        } else {
                            ToastUtils.showLong("您的手机状态已经很好了待会再来加速吧")
                        }
                    }
                }
            }
        })

        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.rl_dcxf), object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithPermissions(requireActivity()) {
                    ActivityHelper.runWithAd(requireActivity()) {
                        startActivityForResult(Intent(requireActivity(), BatteryOptActivityXX::class.java),999)
                    }
                }
            }
        })

        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.rl_sdql), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // This tile first asks for the permissions from ActivityHelper.getPermissions(),
                // then runs the same default permission and ad steps as the other tiles.
                ActivityHelper.runWithPermissions(requireActivity(), *ActivityHelper.getPermissions()) {
                    ActivityHelper.runWithPermissions(requireActivity()) {
                        ActivityHelper.runWithAd(requireActivity()) {
                            startActivityForResult(Intent(requireActivity(), InstallPkgActivityFF::class.java),999)
                        }
                    }
                }
            }
        })

        loadGGN()
        updateUI()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 888 comes from the warning icon and 999 from every other tile; only 999 refreshes
        // the displayed values.
        if (requestCode == 888 || requestCode == 999) {
            loadGGN()
        }
        if (requestCode == 999) {
            updateUI()
        }
    }

    private fun loadGGN() { }

    private fun updateUI() {
        // The safety score is regenerated (65 to 79) and saved only when more than ten minutes
        // have passed since clear_opt_time; otherwise the saved score is shown, so repeated visits
        // keep the same number.
        if (System.currentTimeMillis() - MmkvUtil.getLong("clear_opt_time") > 10 * 60 * 1000) {
            val score = 65 + Random.nextInt(15)
            MmkvUtil.set("clear_opt_score", score)
            view!!.findViewById<TextView>(R.id.tv_safe_score).text = score.toString()
        } else {
            view!!.findViewById<TextView>(R.id.tv_safe_score).text =
                    MmkvUtil.getInt("clear_opt_score").toString()
        }
        // Shows the current XXAC values, e.g. "393.46MB" and "47%" followed by the occupied label.
        view!!.findViewById<TextView>(R.id.tv_rubbish_size).text =
                "${XXAC.getInstance().rubbishSize}MB"
        view!!.findViewById<TextView>(R.id.tv_speedup).text =
                "${XXAC.getInstance().occupiedPercent}%已占用"
    }
}
