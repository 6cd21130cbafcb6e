/*
 * Runs a four-second speed-up screen. A counter climbs from 0 to 100 percent while an Rx timer
 * ticks. Only when the timer completes is a lowered memory share reported, the time saved under
 * "speed_time" and FinishActivityXX opened. Back presses and onPause dispose the timer, so leaving
 * early skips those steps.
 */
package com.qs.clean.system.rubbishc.ui.home

import android.os.Bundle
import android.view.View
import com.qs.clean.system.rubbishc.config.XXAC
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.MmkvUtil
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_phone_speed.*
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class PhoneSpeedActivityXX : XXBaseActivity() {
    var isStartLoadGG = false
    override fun setLayoutId(): Int {
        return R.layout.activity_phone_speed
    }

    var speedup = 0

    private fun startTest() {
        // Emits 0 to 3, the first after one second and then one per second, so completion lands
        // about four seconds in, matching the counter's 4000 ms; the emitted values themselves are
        // ignored.
        mdDisposable = Observable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
            }
            .doOnComplete {
                tv_stop.visibility = View.GONE
                // Reports the memory share reduced by the random speedup, so the drop is 3 to 11.
                XXAC.getInstance().report(
                    XXAC.getInstance().occupiedPercent - speedup
                )
                MmkvUtil.set("speed_time", System.currentTimeMillis())
                toFinish()
            }
            .subscribe()
    }


    private fun toFinish() {
        startActivity<FinishActivityXX>("from_statu" to 3)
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
        // nextInt(9) gives 0 to 8, so speedup ends up 3 to 11. It is set before startTest because
        // the completion step reads it.
        speedup = Random.nextInt(9) + 3
        tv_speedup.setDuration(4000)
        tv_speedup.setNumberString("0", "100")
        tv_speedup.setPostfixString("%")
        startTest()
    }

    var mdDisposable: Disposable? = null
    override fun onBackPressed() {
        if (!isStartLoadGG) {
            mdDisposable?.dispose()
            super.onBackPressed()
        }
    }

    /**
     * Any pause, such as going to the home screen, cancels the timer and closes this screen, so
     * the report, the saved time and the finish screen are never reached that way.
     */
    override fun onPause() {
        super.onPause()
        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()
    }

    override fun initData() {

    }


}
