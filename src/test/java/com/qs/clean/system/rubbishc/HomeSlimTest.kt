/*
 * Robolectric tests of the home screen's figures and the jobs it starts: optimise, rubbish clean,
 * speed-up, battery and WeChat clean. The tests expect each job to run its animation, open
 * FinishActivityXX with a job-specific title, finish itself, and let home refresh once the result
 * comes back. Rx computation timers are routed to a TestScheduler, and run() advances them in 100
 * ms steps together with the main looper. The tests read texts and the values kept in MmkvUtil,
 * SPUtils and XXAC to check the random ranges and the ten-minute and five-minute windows that
 * block repeating a job.
 */
package com.qs.clean.system.rubbishc

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.qs.clean.system.rubbishc.config.XXAC
import com.qs.clean.system.rubbishc.ui.MainActivityXX
import com.qs.clean.system.rubbishc.ui.clean.InstallPkgActivityFF
import com.qs.clean.system.rubbishc.ui.home.*
import com.qs.clean.system.rubbishc.util.MmkvUtil
import com.qs.clean.system.rubbishc.util.SPUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeSlimTest {
    private val app = RuntimeEnvironment.getApplication()
    private val rx = TestScheduler()
    /**
     * Captured once per test, so stored times can be set a given number of minutes before it.
     */
    private val now = System.currentTimeMillis()
    private val min = 60_000L

    /**
     * Routes Schedulers.computation() to the TestScheduler, so timers on it wait for
     * rx.advanceTimeBy instead of real time; rxReset restores the real scheduler after each test.
     */
    @Before fun rxOnTestClock() = RxJavaPlugins.setComputationSchedulerHandler { rx }
    @After fun rxReset() = RxJavaPlugins.reset()

    /** Lets ms pass on the Rx timers and the main looper together. */
    private fun run(ms: Long) = repeat((ms / 100).toInt()) { rx.advanceTimeBy(100, TimeUnit.MILLISECONDS); idle(100) }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun home() = launch(MainActivityXX::class.java).get()

    /** Taps a home entry, runs its screen for ms, returns the screen and the finish screen's title; home gets the result. */
    private fun <T : Activity> job(main: Activity, entry: Int, cls: Class<T>, ms: Long): Pair<T, String> {
        main.tap(entry)
        // Peeking leaves the intent queued for startedBy to take, and keeps it so the result can
        // be delivered against the same request.
        val request = shadowOf(main).peekNextStartedActivity()
        val screen = startedBy(main, cls).get()
        run(ms)
        // Once ms has passed, the job screen should have started the finish screen and be
        // finishing itself.
        val title = startedBy(screen, FinishActivityXX::class.java).get().text(R.id.tv_common_title)
        assertTrue(screen.isFinishing)
        // Home gets RESULT_CANCELED with no data, so the test checks that it refreshes its figures
        // on return whatever the result code.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null)
        return screen to title
    }

    @Test fun homeShowsItsFigures() {
        // A sticky battery broadcast with level 57 of scale 100, which home should show as "57%".
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val main = home()
        idle()
        assertEquals("57%", main.text(R.id.tv_percent))
        val score = main.text(R.id.tv_safe_score).toInt()
        // On first launch the score is drawn from 65..79 and saved under clear_opt_score.
        assertTrue(score in 65..79 && score == MmkvUtil.getInt("clear_opt_score"))
        val size = XXAC.getInstance().rubbishSize
        // The rubbish size lies in 270..430 and is shown as the Double's own toString plus "MB";
        // the used share lies in 35..59.
        assertTrue(size in 270.0..430.0 && main.text(R.id.tv_rubbish_size) == "${size}MB")
        val used = XXAC.getInstance().occupiedPercent
        assertTrue(used in 35..59 && main.text(R.id.tv_speedup) == "$used%已占用")
        // a locale that writes decimals with a comma
        val locale = Locale.getDefault()
        // With a locale that uses a decimal comma, the figure must still match Double.toString's
        // dot form.
        Locale.setDefault(Locale.GERMANY)
        try {
            val shown = home().text(R.id.tv_rubbish_size)
            assertEquals("${XXAC.getInstance().rubbishSize}MB", shown)
        } finally { Locale.setDefault(locale) }
    }

    @Test fun optimiseRaisesTheScore() {
        val main = home()
        val (opt, title) = job(main, R.id.iv_lijql, ClearOptActivityXX::class.java, 6000)
        assertEquals("手机优化完成", title)
        val score = opt.text(R.id.tv_opt_score)
        // Optimising raises the score to at least 74, saves it, and home shows the same value
        // after the result.
        assertTrue(score.toInt() >= 74 && score.toInt() == MmkvUtil.getInt("clear_opt_score"))
        assertEquals(score, main.text(R.id.tv_safe_score))
    }

    @Test fun rubbishCleanThenNothingLeft() {
        val main = home()
        // Set after home has launched, so the clean screen reads 52.3 when it starts.
        XXAC.getInstance().rubbishSize = 52.3
        main.tap(R.id.rl_rubbish)
        val request = shadowOf(main).peekNextStartedActivity()
        val clear = startedBy(main, ClearRubbishActivityXX::class.java).get()
        run(2400) // mid-count from 5.23*3 (15.690000000000001): two decimals at most
        // Checks for exactly two decimals while the count is still running.
        assertTrue(clear.text(R.id.tv_rubbish_size).matches(Regex("\\d+\\.\\d\\dMB")))
        // By 8000 ms in total the count has stopped at the stored size, still with two decimals.
        run(5600)
        assertEquals("52.30MB", clear.text(R.id.tv_rubbish_size))
        clear.tap(R.id.tv_stop)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现52.30MB垃圾，是否立即清理？", dialog.findViewById<TextView>(R.id.tv_clear_message).text.toString())
        dialog.findViewById<View>(R.id.tv_clear_sure).performClick()
        // Confirming the dialog switches the stop button to its cleaning state before the 5 s
        // clean runs.
        assertEquals("清理中", clear.text(R.id.tv_stop))
        run(5000)
        assertEquals("清理垃圾完成", startedBy(clear, FinishActivityXX::class.java).get().text(R.id.tv_common_title))
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null)
        // After the clean the stored size is 0.0, so the next tap only toasts and starts nothing.
        assertEquals("0.0MB", main.text(R.id.tv_rubbish_size))
        main.tap(R.id.rl_rubbish)
        assertEquals("暂无垃圾可清理", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test fun speedUpLowersTheShareOnce() {
        val main = home()
        val before = XXAC.getInstance().occupiedPercent
        assertEquals("手机加速完成", job(main, R.id.rl_speedup, PhoneSpeedActivityXX::class.java, 4000).second)
        val after = XXAC.getInstance().occupiedPercent
        // Speed-up lowers the used share by 3 to 11 points and stores speed_time at or after the
        // test's start.
        assertTrue(before - after in 3..11 && MmkvUtil.getLong("speed_time") >= now)
        assertEquals("$after%已占用", main.text(R.id.tv_speedup))
        main.tap(R.id.rl_speedup)
        // A second tap inside the window toasts and opens no screen.
        assertEquals("您的手机状态已经很好了待会再来加速吧", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test fun batteryCountsToFull() {
        val (opt, title) = job(home(), R.id.rl_dcxf, BatteryOptActivityXX::class.java, 4000)
        // The battery screen counts up to "100%" within 4000 ms.
        assertEquals("100%", opt.text(R.id.tv_battery))
        assertEquals("电池修复完成", title)
    }

    @Test fun finishLinksOpenDeepAndMediaClean() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val fin = launch(FinishActivityXX::class.java).get()
        // The two links open VideoPhotoActivityXX, with file_type 3 for short videos and 2 for
        // photos.
        for ((link, type) in listOf(R.id.ll_dspzq to 3, R.id.ll_tpzq to 2)) {
            fin.tap(link)
            val next = shadowOf(fin).nextStartedActivity
            assertEquals(VideoPhotoActivityXX::class.java.name, next.component!!.className)
            assertEquals(type, next.getIntExtra("file_type", 0))
        }
        fin.tap(R.id.ll_sdql)
        assertEquals(InstallPkgActivityFF::class.java.name, shadowOf(fin).nextStartedActivity.component!!.className)
        // After the deep clean link, the finish screen closes itself.
        assertTrue(fin.isFinishing)
    }

    @Test fun slimFiguresAndWeChatClean() {
        // With ShadowStatFs's 4096-byte blocks, 4194304 blocks make 16 GiB in total and 1048576
        // available blocks make 4 GiB, which is 25%.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4 shl 20, 1 shl 20, 1 shl 20)
        val main = home()
        main.tap(R.id.ll_three)
        idle()
        assertEquals("25", main.text(R.id.tv_used_space))
        assertEquals("手机空间还剩4.0GB(16.0GB)", main.text(R.id.tv_av_tot_memory))
        main.tap(R.id.ll_wxzq)
        val wx = startedBy(main, WeChatClearActivityXX::class.java).get()
        // 3100 ms lets the WeChat scan finish and its dialog appear.
        idle(3100)
        for (id in listOf(R.id.tv_cache, R.id.tv_cache_two, R.id.tv_cache_3, R.id.tv_cache_4))
            // Each of the four cache figures lies in 10.00..15.99 MB.
            assertTrue(wx.text(id).matches(Regex("1[0-5]\\.\\d\\dMB")))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_clear_sure).performClick()
        ShadowChoreographer.setPaused(true) // frames only as the clock moves, so the first figure can be read
        val anim = startedBy(wx, WeChatAnimActivityXX::class.java).get()
        // Counts down from the whole MB found ("56.39M" gives 56) to 0.
        assertEquals(wx.text(R.id.tv_total_cache).substringBefore('.'), anim.text(R.id.natv))
        // 31 steps of 100 ms (3.1 s) let the count reach 0 and the finish screen start.
        repeat(31) { idle(100) }
        assertEquals("0", anim.text(R.id.natv))
        assertEquals("微信专清完成", startedBy(anim, FinishActivityXX::class.java).get().text(R.id.tv_common_title))
        // Straight after a clean, the WeChat screen opens the finish screen at once; see
        // weChatFiveMinuteWindow.
        val again = launch(WeChatClearActivityXX::class.java).get()
        assertEquals("微信专清完成", startedBy(again, FinishActivityXX::class.java).get().text(R.id.tv_common_title))
    }

    @Test fun tenMinuteWindows() {
        MmkvUtil.set("clear_opt_score", 88)
        // Nine minutes ago is inside the ten-minute window, so both home and a new optimise keep
        // the stored 88.
        MmkvUtil.set("clear_opt_time", now - 9 * min)
        var main = home()
        assertEquals("88", main.text(R.id.tv_safe_score))
        assertEquals("88", job(main, R.id.iv_lijql, ClearOptActivityXX::class.java, 6000).first.text(R.id.tv_opt_score))
        // At eleven minutes the window has passed, and home draws a new score in 65..79.
        MmkvUtil.set("clear_opt_time", now - 11 * min)
        main = home()
        assertTrue(main.text(R.id.tv_safe_score).toInt() in 65..79)
        MmkvUtil.set("speed_time", now - 9 * min)
        main.tap(R.id.rl_speedup)
        assertNull(shadowOf(main).nextStartedActivity)
        // With speed_time eleven minutes back the tap opens the speed screen, and the share of 99
        // is redrawn into 35..59.
        XXAC.getInstance().occupiedPercent = 99
        MmkvUtil.set("speed_time", now - 11 * min)
        idle(1000)
        main.tap(R.id.rl_speedup)
        assertEquals(PhoneSpeedActivityXX::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(XXAC.getInstance().occupiedPercent in 35..59)
    }

    @Test fun finishTitlePerJob() {
        // A missing extra and from_statu 1 both give the optimise title, 2 to 5 each map to their
        // own job, and 9 shows the battery title as 4 does.
        val titles = listOf(null to "手机优化完成", 1 to "手机优化完成", 2 to "清理垃圾完成", 3 to "手机加速完成",
            4 to "电池修复完成", 5 to "微信专清完成", 9 to "电池修复完成")
        for ((from, title) in titles) {
            val intent = Intent(app, FinishActivityXX::class.java)
            if (from != null) intent.putExtra("from_statu", from)
            assertEquals(title, launch(FinishActivityXX::class.java, intent).get().text(R.id.tv_common_title))
        }
    }

    @Test fun weChatFiveMinuteWindow() {
        // Four minutes after wx_time the screen goes straight to the finish screen with from_statu
        // 5; at six minutes it stays open and starts nothing.
        SPUtils.getInstance().put("wx_time", now - 4 * min)
        val done = shadowOf(launch(WeChatClearActivityXX::class.java).get()).nextStartedActivity
        assertEquals(5, done.getIntExtra("from_statu", 0))
        SPUtils.getInstance().put("wx_time", now - 6 * min)
        val wx = launch(WeChatClearActivityXX::class.java).get()
        assertNull(shadowOf(wx).nextStartedActivity)
        assertFalse(wx.isFinishing)
    }
}
