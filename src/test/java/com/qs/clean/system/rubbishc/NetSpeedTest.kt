/*
 * Robolectric tests of the network speed test, run against an ApiStubServer on loopback through
 * StubServerRule, which points rubbishc.api.host at it. The tests open either the net-speed tab or
 * NetSpeedActivityXX and use waitFor on real time until XXSpeedViewModel's speedData reaches its
 * type-6 average. They then compare the shown figures with that average formatted by XXSizeUtils,
 * with the saved history entry and with the result screens. Other tests cover a server that
 * refuses connections, no network, the twenty-entry history and the speed-to-bandwidth bands.
 */
package com.qs.clean.system.rubbishc

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.qs.clean.system.rubbishc.speed.viewmodel.XXSpeedViewModel
import com.qs.clean.system.rubbishc.ui.MainActivityXX
import com.qs.clean.system.rubbishc.ui.netspeed.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import speedtest.lib.core.net.speed.config.XXSourceConfig
import speedtest.lib.core.net.speed.util.XXSizeUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NetSpeedTest {
    @get:Rule
    val api = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Main screen with the net speed tab opened. */
    private fun netTab(): Pair<MainActivityXX, NetSpeedFragmentXX> {
        val main = launch(MainActivityXX::class.java).get()
        main.findViewById<View>(R.id.ll_five).performClick()
        idle()
        // idle() commits the fragment transaction started by the tab click; single() fails unless
        // exactly one NetSpeedFragmentXX is attached.
        return main to main.supportFragmentManager.fragments.filterIsInstance<NetSpeedFragmentXX>().single()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The test's average (its type-6 value) in MB/s, as the screens show it. */
    private fun average(owner: ViewModelStoreOwner): String {
        // ViewModelProvider on the screen's own owner returns the instance the screen uses, so its
        // last value is the one the screen shows.
        val last = ViewModelProvider(owner).get(XXSpeedViewModel::class.java).speedData.value!!
        assertEquals(6, last.type)
        // KB/s to MB/s with two decimals, so 2048 gives "2.00".
        return XXSizeUtils.formatDouble(XXSizeUtils.formatKbSize(last.value).value)
    }

    @Test
    fun tabTestMeasuresSavesHistoryAndShowsResult() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The shadow is given the SSID "home", which the tab should show as the Wi-Fi name.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("home") })
        val (main, tab) = netTab()
        val view = tab.requireView()
        assertEquals("home", view.text(R.id.tv_wifi_name))
        view.findViewById<View>(R.id.tv_start).performClick()
        assertEquals("测速中...", view.text(R.id.tv_start))
        val vm = ViewModelProvider(tab).get(XXSpeedViewModel::class.java)
        // The download runs off the main thread, so the test waits in real time for the type-6
        // average.
        waitFor { vm.speedData.value?.type == 6 }
        val delay = view.text(R.id.tv_nds)
        val speed = view.text(R.id.tv_speed)
        // The text is passed as the assertion message, so a failure shows the value it read.
        assertTrue(delay, delay.toInt() > 0)
        assertTrue(speed, speed.toDouble() > 0)
        assertEquals(average(tab), speed)
        assertEquals(speed, view.text(R.id.tv_up_speed))

        // A second tap while the test runs changes nothing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val before = texts(view)
        view.findViewById<View>(R.id.tv_start).performClick()
        assertEquals(before, texts(view))

        // Half a second more lets the test end: the toast appears, the button resets and the entry
        // is saved.
        idle(500)
        assertEquals("测速完成", ShadowToast.getTextOfLatestToast())
        assertEquals("开始测速", view.text(R.id.tv_start))
        val entry = NetSpeedHistoryUtilsXX.getHistoryList().single()
        assertEquals(listOf("home", speed, delay, Build.MODEL), with(entry) { listOf(wifiName, downSpeed, nds, deviceName) })
        // createTime has the form yyyy-MM-dd HH:mm.
        assertTrue(entry.createTime, Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d").matches(entry.createTime))
        val fin = startedBy(main, NetSpeedFinishActivityXX::class.java).get().window.decorView
        assertEquals(listOf("home", speed, delay, Build.MODEL, entry.createTime),
            listOf(R.id.tv_wifi_name, R.id.tv_up_speed, R.id.tv_nds, R.id.tv_device_model, R.id.tv_create_time).map { fin.text(it) })
    }

    @Test
    fun unreachableServerSavesZero() {
        // Set after the rule's before(), this overrides its host with a loopback port that refuses
        // connections; after() still clears the property.
        System.setProperty("rubbishc.api.host", "http://127.0.0.1:1/")
        val (_, tab) = netTab()
        tab.requireView().findViewById<View>(R.id.tv_start).performClick()
        // Idling inside the check lets main-thread callbacks run while the test waits for the
        // save.
        waitFor { idle(100); NetSpeedHistoryUtilsXX.getHistoryList().isNotEmpty() }
        // A failed test is still saved, with "0.00" for both speed and delay.
        assertEquals(listOf("0.00", "0.00"), with(NetSpeedHistoryUtilsXX.getHistoryList().single()) { listOf(downSpeed, nds) })
    }

    @Test
    fun noNetworkToastsAndStartsNothing() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A disconnected active network makes the tap only toast; nothing on the tab changes and
        // no screen opens.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        val (main, tab) = netTab()
        val view = tab.requireView()
        val before = texts(view)
        view.findViewById<View>(R.id.tv_start).performClick()
        assertEquals("当前无网络，请连接网络", ShadowToast.getTextOfLatestToast())
        idle(1000)
        assertEquals(before, texts(view))
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun historyListsNewestTwentyAndClears() {
        // 21 saved: the oldest is dropped.
        repeat(21) { NetSpeedHistoryUtilsXX.addNetSpeed(NetSpeedBeanFF().apply { createTime = "t$it" }) }
        val act = launch(NetSpeedHistoryActivityXX::class.java).get()
        val rv = act.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = rv.adapter as NetSpeedHistoryAdapterXX
        // 21 entries were saved, so the list holds the newest 20, newest first: t20 down to t1,
        // with t0 dropped.
        assertEquals((20 downTo 1).map { "t$it" }, adapter.data.map { it.createTime })
        assertEquals("t20", texts(rv.getChildAt(0)).first())
        val delete = act.findViewById<View>(R.id.iv_delete)
        assertEquals(View.VISIBLE, delete.visibility)

        delete.performClick()
        // Confirming the dialog empties the list and hides the delete icon.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.notice_confirm).performClick()
        idle()
        assertEquals(listOf("暂无数据"), texts(rv))
        assertEquals(View.GONE, delete.visibility)
        assertEquals(0, NetSpeedHistoryUtilsXX.getHistoryList().size)
    }

    @Test
    fun standAloneTestShowsSpeedAndBandwidthThenReopensResult() {
        val act = launch(NetSpeedActivityXX::class.java).get()
        // The stand-alone screen finishes itself once the test ends and it has opened the finish
        // screen.
        waitFor { idle(100); act.isFinishing }
        val speed = act.window.decorView.text(R.id.tv_speed)
        assertTrue(speed, speed.toDouble() > 0 && act.window.decorView.text(R.id.tv_nds).toInt() > 0)
        assertEquals(average(act), speed)
        val fin = startedBy(act, FinishActivityXX::class.java).get().window.decorView
        // The finish text is the shown speed as a Float plus "MB/S", so "2.00" would appear as
        // "2.0MB/S".
        assertEquals("${speed.toFloat()}MB/S", fin.text(R.id.tv_finish_context))
        assertTrue(Regex("相当于\\d+MB带宽").matches(fin.text(R.id.tv_style_ok)))

        // Within five minutes the result opens at once.
        val again = launch(NetSpeedActivityXX::class.java).get()
        // Inside the five-minute window the screen finishes at once and opens the result again.
        assertTrue(again.isFinishing)
        startedBy(again, FinishActivityXX::class.java)
    }

    @Test
    fun bandwidthMappingBandsTakeTheirLowerBound() {
        // With from_statu 6 each speed shows the lower bound of its band: 5 gives 50, 35 gives
        // 200, and both 120 and 150 give 1000.
        val shown = listOf(0f, 5f, 10f, 35f, 120f, 150f).map {
            XXSourceConfig.getInstance().speed = it
            launch(FinishActivityXX::class.java, Intent().putExtra("from_statu", 6)).get()
                .window.decorView.text(R.id.tv_style_ok)
        }
        assertEquals(listOf(0, 50, 100, 200, 1000, 1000).map { "相当于${it}MB带宽" }, shown)
    }
}
