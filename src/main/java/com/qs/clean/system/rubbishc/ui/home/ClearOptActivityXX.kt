/*
 * Runs a three-stage clean-up animation on a one-second RxJava timer and then opens
 * FinishActivityXX. Stage one is marked done at the second tick, stage two at the fourth, and
 * stage three when the timer completes. A displayed score starts at a random 65 to 79 and grows at
 * each stage through changeScore, with each value saved to MMKV under clear_opt_score. A completed
 * run stamps clear_opt_time; for ten minutes afterwards, initView reloads the saved score and sets
 * isChangeScore, so the stages leave the score unchanged.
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
import kotlin.random.Random

import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_clear_opt_x_x.*
import org.jetbrains.anko.startActivity
import io.reactivex.Observable

class ClearOptActivityXX : XXBaseActivity() {
    private var mdDisposable: Disposable? = null

    private var isStartLoadGG = false

    private var score = 0
    /**
     * When true, changeScore does nothing; initView sets it from the ten-minute check.
     */
    private var isChangeScore = false

    override fun setLayoutId(): Int {
        return R.layout.activity_clear_opt_x_x
    }

    override fun initData() {

    }

    /**
     * Each call adds 3 to 9, since nextInt(7) returns 0 to 6, and saves the result so the stored
     * score matches the display. For example, 70 plus 5, 3 and 9 over the three stages ends at 87.
     */
    private fun changeScore(){
        if(!isChangeScore){
            score += Random.nextInt(7) + 3
            MmkvUtil.set("clear_opt_score", score)
            tv_opt_score.text = score.toString()
        }
    }

    private fun startTest(){
        tv_progress_name_1.text = "优化中"
        tv_progress_name_2.text = "优化中"
        tv_progress_name_3.text = "优化中"
        iv_progress_complate_1.visibility = View.GONE
        iv_progress_complate_2.visibility = View.GONE
        iv_progress_complate_3.visibility = View.GONE
        progressbar_1.visibility = View.VISIBLE
        progressbar_2.visibility = View.VISIBLE
        progressbar_3.visibility = View.VISIBLE
        // Emits 0 to 5 one second apart, starting after one second, so value 1 arrives at two
        // seconds, value 3 at four, and completion follows value 5 at six.
        mdDisposable = Observable.intervalRange(0, 6L, 1L, 1L, TimeUnit.SECONDS)
            .observeOn(mainThread())
            .doOnNext {
                when(it){
                    1L -> {
                        tv_progress_name_1.text = "优化完成"
                        iv_progress_complate_1.visibility = View.VISIBLE
                        progressbar_1.visibility = View.GONE
                        changeScore()
                    }
                    3L -> {
                        tv_progress_name_2.text = "优化完成"
                        iv_progress_complate_2.visibility = View.VISIBLE
                        progressbar_2.visibility = View.GONE
                        changeScore()
                    }
                }
            }
            .doOnComplete {
                tv_progress_name_3.text = "优化完成"
                iv_progress_complate_3.visibility = View.VISIBLE
                progressbar_3.visibility = View.GONE
                changeScore()
                // Only a completed run records the time, so a run cut short by back or pause does
                // not start the ten-minute window.
                MmkvUtil.set("clear_opt_time", System.currentTimeMillis())
                tv_stop.visibility = View.GONE
                toFinish()
            }
            .subscribe()
    }

    private fun toFinish(){
        startActivity<FinishActivityXX>(Pair("from_statu", 1))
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

        // Within ten minutes of the last run the stored score is shown unchanged
        if(System.currentTimeMillis() - MmkvUtil.getLong("clear_opt_time") <= 10 * 60 * 1000){
            score = MmkvUtil.getInt("clear_opt_score")
            isChangeScore = true
        }else{
            // nextInt(15) gives 0 to 14, so a fresh score is 65 to 79; it is saved at once so the
            // stored value matches the display before any stage runs.
            score = 65 + Random.nextInt(15)
            MmkvUtil.set("clear_opt_score", score)
            isChangeScore = false
        }
        tv_opt_score.duration = 1500
        // Counts up from 1 to the starting score; later stages replace the text directly.
        tv_opt_score.setNumberString("1", score.toString())
        startTest()
    }

    override fun onBackPressed() {
        if(!isStartLoadGG) {
            mdDisposable?.dispose()
            super.onBackPressed()
        }
    }



    /**
     * Disposing here means an interrupted run neither finishes its stages nor writes
     * clear_opt_time.
     */
    override fun onPause() {
        super.onPause()
        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()
    }
}
