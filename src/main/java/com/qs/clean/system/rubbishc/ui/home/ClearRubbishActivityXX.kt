/*
 * Scans for junk and then clears it, on a screen whose work runs on two timed Rx interval streams.
 * initView takes a tenth of the shared rubbish size in XXAC and stores it in subbish_size, then
 * startTest shows a size counter that climbs in stages while progress spinners turn into check
 * marks. When the scan completes, tv_stop offers cleaning behind an ad and a ClearDialog. Agreeing
 * starts startClear, which slides the category rows off screen, zeroes the shared size and opens
 * FinishActivityXX. Both streams are stored in mdDisposable, so back navigation and onPause cancel
 * whichever one was started last.
 */
package com.qs.clean.system.rubbishc.ui.home

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.dialog.ClearDialog
import com.qs.clean.system.rubbishc.helper.ActivityHelper
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.MmkvUtil
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.SizeUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import com.qs.clean.system.rubbishc.config.XXAC
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_clear_rubbish.*
import org.jetbrains.anko.startActivity

class ClearRubbishActivityXX : XXBaseActivity() {
    var mdDisposable: Disposable? = null

    var animator: ValueAnimator? = null
    /**
     * One tenth of the stored size, rounded to two decimals. For example, a stored 12.34 gives
     * 1.23, and the scan counter then climbs through about 3.69, 7.38 and 9.84 before ending at
     * the stored total.
     */
    var subbish_size = 0.0

    var isStartLoadGG = false
    fun startClear(){
        // Slide the category rows out one after another, then open the finish screen
        mdDisposable = Observable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext({ t: Long ->
                when (t) {
                    // intervalRange(0, 6, 0, 1000) emits ticks 0 to 5 one second apart, starting
                    // at once. Ticks 0 to 3 each slide one row right by a full screen width over
                    // one second. Ticks 4 and 5 match no branch, so completion comes about a
                    // second after the fourth slide ends.
                    0L -> {

                        // Each tick replaces animator, so the field only refers to the newest row
                        // animation.
                        animator = ObjectAnimator.ofFloat(ll_hclj, "translationX", 0f, SizeUtils.getScreenWidth(this).toFloat())


                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    1L -> {

                        animator = ObjectAnimator.ofFloat(ll_gglj, "translationX", 0f, SizeUtils.getScreenWidth(this).toFloat())


                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    2L -> {

                        animator = ObjectAnimator.ofFloat(ll_wyazb, "translationX", 0f, SizeUtils.getScreenWidth(this).toFloat())


                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    3L -> {

                        animator = ObjectAnimator.ofFloat(ll_qtlj, "translationX", 0f, SizeUtils.getScreenWidth(this).toFloat())


                        animator!!.duration = 1000
                        animator!!.start()
                    }

                }
            })
            .doOnComplete({
                // Zeroes the shared size held by XXAC before toFinish leaves this screen.
                XXAC.getInstance().rubbishSize = 0.0
                toFinish()
            })
            .subscribe()
    }
    private fun startTest() {
        // Resets the four rows that this scan drives to a spinning state; the pair numbered 2 is
        // not touched here.
        iv_progress_complate_1.visibility = View.GONE
        iv_progress_complate_3.visibility = View.GONE
        iv_progress_complate_4.visibility = View.GONE
        iv_progress_complate_5.visibility = View.GONE
        progressbar_1.visibility = View.VISIBLE
        progressbar_3.visibility = View.VISIBLE
        progressbar_4.visibility = View.VISIBLE
        progressbar_5.visibility = View.VISIBLE
        // Emits ticks 0 to 9 every 800 ms after an 800 ms delay. Only ticks 1, 3, 5 and 7 act, so
        // each counter segment gets the 1600 ms set by setDuration before the next one starts.
        // Completion follows tick 9, about 8 s in.
        mdDisposable = Observable.intervalRange(0, 10, 800, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext({ t: Long ->
                when (t) {
                    // At tick 1 (1.6 s in), row 1 is marked done and the counter runs from 1x to
                    // 3x subbish_size.
                    1L -> {
                        iv_progress_complate_1.visibility = View.VISIBLE
                        progressbar_1.visibility = View.GONE
                        tv_rubbish_size.setDuration(1600)
                        tv_rubbish_size.setNumberString(subbish_size.toString(), (subbish_size * 3).toString());
                        tv_rubbish_size.setPostfixString("MB")
                    }
                    3L -> {
                        tv_rubbish_size.setDuration(1600)
                        tv_rubbish_size.setNumberString((subbish_size * 3).toString(), (subbish_size * 6).toString());
                        tv_rubbish_size.setPostfixString("MB")
                    }
                    5L -> {
                        iv_progress_complate_3.visibility = View.VISIBLE
                        progressbar_3.visibility = View.GONE
                        tv_rubbish_size.setDuration(1600)
                        tv_rubbish_size.setNumberString((subbish_size * 6).toString(), (subbish_size * 8).toString());
                        tv_rubbish_size.setPostfixString("MB")
                    }
                    // The last segment ends at the unrounded stored size, not at 10 times the
                    // rounded tenth.
                    7L -> {
                        iv_progress_complate_4.visibility = View.VISIBLE
                        progressbar_4.visibility = View.GONE
                        tv_rubbish_size.setDuration(1600)
                        tv_rubbish_size.setNumberString((subbish_size * 8).toString(), XXAC.getInstance().rubbishSize.toString());
                        tv_rubbish_size.setPostfixString("MB")
                    }
                }
            })
            .doOnComplete({

                // Gives tv_stop the second label that its click handler checks before offering the
                // cleanup dialog.
                iv_progress_complate_5.visibility = View.VISIBLE
                progressbar_5.visibility = View.GONE
                tv_stop.text = "放心清理"
                tv_scan_finish1.text = "扫描完成"
                tv_scan_finish2.text = "扫描完成"
            })
            .subscribe()
    }
    private fun toFinish() {
        // Passes from_statu = 2 as an extra through Anko, then finishes this activity so it leaves
        // the back stack.
        startActivity<FinishActivityXX>("from_statu" to 2)
        finish()
    }
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Writes true under "isFirst" in MMKV every time this screen is set up.
        MmkvUtil.set("isFirst", true)
        StatusBarUtil.setPaddingSmart(this, rl_waste)
        StatusBarUtil.darkMode(this, false)
        // Taps on rl_waste go through onBackPressed, which disposes the running stream.
        RxUtils.doubleClick(rl_waste, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        RxUtils.doubleClick(tv_stop, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The button acts on its current label: the first string exits, and the second,
                // set when the scan completes, opens the dialog. Any other label, including the
                // one set once cleaning starts, does nothing.
                if (tv_stop.text.toString() == "停止") {
                    onBackPressed()
                } else if (tv_stop.text.toString() == "放心清理") {
                    // The dialog is built inside runWithAd's lambda and receives the counter's
                    // current text.
                    ActivityHelper.runWithAd(this@ClearRubbishActivityXX) {
                        val agreeCleanDialog = ClearDialog(
                            this@ClearRubbishActivityXX,
                            tv_rubbish_size.text.toString()
                        )
                        agreeCleanDialog.setCallback(object : ClearDialog.Callback {
                            override fun onClickAgree() {
                                // After this relabel, later taps match neither branch. startClear
                                // then overwrites mdDisposable with the clear stream.
                                tv_stop.text = "清理中"
                                tv_scan_finish1.text = "清理中"
                                tv_scan_finish2.text = "清理中"
                                startClear()

                            }

                            override fun onCancel() {

                            }
                        })
                        agreeCleanDialog.show()
                    }
                }
            }
        })
        var size =
            XXAC.getInstance().rubbishSize / 10
        size = String.format(Locale.US, "%.2f", size).toDouble()

        subbish_size = size;

        tv_rubbish_size.setDuration(1600)
        // This first segment rises from zero to subbish_size over 1600 ms, and startTest picks it
        // up from there at tick 1.
        tv_rubbish_size.setNumberString("0.00", subbish_size.toString());
        tv_rubbish_size.setPostfixString("MB")
        startTest()
    }

    override fun onBackPressed() {
        // Disposes the active stream before closing, so no later tick or completion step runs on
        // the closed screen.
        if (!isStartLoadGG) {
            mdDisposable?.dispose()
            super.onBackPressed()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_clear_rubbish
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground cancels the current stream and finishes the activity. A scan or
        // clear stopped this way never runs its completion step.
        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()

    }

}
