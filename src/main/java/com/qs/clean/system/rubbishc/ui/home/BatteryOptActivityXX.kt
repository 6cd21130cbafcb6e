/*
 * Shows a battery screen whose percentage animates from 0 to 100 while an RxJava timer runs four
 * one-second ticks, then opens FinishActivityXX and closes itself. The back arrow and the stop
 * button both go through onBackPressed, which disposes the timer. Pausing also disposes it and
 * finishes the activity, so leaving the screen stops the run before it reaches the finish screen.
 */
package com.qs.clean.system.rubbishc.ui.home

import android.os.Bundle
import android.view.View

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.MmkvUtil
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil

import java.util.concurrent.TimeUnit

import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_battery_opt_x_x.*
import org.jetbrains.anko.startActivity
import io.reactivex.Observable

class BatteryOptActivityXX : XXBaseActivity() {
    /**
     * Holds the timer subscription so onBackPressed and onPause can cancel it; it is null until
     * initView calls startTest.
     */
    private var mdDisposable: Disposable? = null

    private var isStartLoadGG = false

    override fun setLayoutId(): Int {
        return R.layout.activity_battery_opt_x_x
    }

    override fun initData() {

    }

    // Four one-second ticks, then on to the finish screen
    private fun startTest(){
        // intervalRange emits 0 to 3, the first after one second, so completion comes about four
        // seconds after start; observeOn puts the completion handler on the main thread, where it
        // changes views.
        mdDisposable = Observable.intervalRange(0, 4L, 1L, 1L, TimeUnit.SECONDS)
            .observeOn(mainThread())
            .doOnNext {
            }
            .doOnComplete {
                tv_stop.visibility = View.GONE
                toFinish()
            }
            .subscribe()
    }

    private fun toFinish(){
        // Sends from_statu as 4; ClearOptActivityXX sends 1 to the same screen.
        startActivity<FinishActivityXX>(Pair("from_statu", 4))
        isStartLoadGG = false
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        MmkvUtil.set("isFirst", true)
        StatusBarUtil.setPaddingSmart(this, rl_waste)
        StatusBarUtil.darkMode(this, false)
        RxUtils.doubleClick(rl_waste, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        RxUtils.doubleClick(tv_stop, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        tv_battery.duration = 4000
        tv_battery.setNumberString("0", "100")
        tv_battery.setPostfixString("%")
        startTest()
    }

    /**
     * Disposing before going back stops the completion handler from opening the finish screen
     * after this one has closed.
     */
    override fun onBackPressed() {
        if(!isStartLoadGG) {
            mdDisposable?.dispose()
            super.onBackPressed()
        }
    }



    /**
     * A pause before completion cancels the run instead of opening FinishActivityXX.
     */
    override fun onPause() {
        super.onPause()
        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()
    }
}
