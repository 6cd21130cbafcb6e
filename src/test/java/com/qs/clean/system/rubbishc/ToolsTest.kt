/*
 * Tests the tools tab's screens by opening them as a user does and checking what they show. The
 * notes tests go through the list, the add/edit screen and the delete dialog, and check that the
 * notes persist between list instances. The note singletons are reset before every test so that
 * each one starts on an empty database. The sensor, battery and device values are injected through
 * Robolectric shadows before the screen opens, and drawn output is checked with recording canvases
 * or real pixels.
 */
package com.qs.clean.system.rubbishc

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.*
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.BatteryManager.*
import android.view.View
import android.widget.*
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.qs.clean.system.rubbishc.ui.MainActivityXX
import com.qs.clean.system.rubbishc.ui.multifun.*
import com.qs.clean.system.rubbishc.ui.multifun.battery.BatteryActivityXX
import com.qs.clean.system.rubbishc.ui.multifun.battery.XXBatteryViewModel
import com.qs.clean.system.rubbishc.ui.multifun.dao.AppDatabase
import com.qs.clean.system.rubbishc.ui.multifun.dao.NoteBean
import com.qs.clean.system.rubbishc.ui.multifun.note.*
import com.qs.clean.system.rubbishc.util.SizeUtils
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*
import java.time.Duration
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    // The note database and NoteUtils are singletons: each test starts on its own app's database.
    @Before
    fun freshDb() = listOf(AppDatabase::class.java, NoteUtils::class.java)
        .forEach { it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }

    /** Opens a tool from the tools tab, as the user does. */
    private fun <T : Activity> tool(id: Int, cls: Class<T>): T {
        // ll_two is the tools tab. The idle lets its fragment attach before the tool's icon inside
        // it is tapped.
        val main = launch(MainActivityXX::class.java).get()
        main.findViewById<View>(R.id.ll_two).performClick()
        idle()
        main.findViewById<View>(id).performClick()
        return startedBy(main, cls).get()
    }

    private fun rows(list: Activity) = list.findViewById<RecyclerView>(R.id.recycler_view)

    private fun assertTitles(list: Activity, vararg want: String) {
        // Only the rows the RecyclerView has attached are read, so a list taller than the screen
        // reports fewer titles. The ordering test therefore uses a 1000 dp tall screen.
        val got = { rows(list).let { rv -> (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() } } }
        // A timeout is swallowed so that the assertEquals below reports the actual titles against
        // the expected ones.
        runCatching { waitFor(3000) { got() == want.toList() } }
        assertEquals(want.toList(), got())
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
     * turns that into an immediate failure.
     */
    private fun tap(list: Activity, row: Int, id: Int) =
        rows(list).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id).performClick()

    /** Fills and saves the add/edit screen the list started (once `loaded` shows), then returns to the list. */
    private fun save(list: Activity, title: String, loaded: String = "") {
        // Peeked before startedBy so the request's intent is still at hand for receiveResult.
        val req = shadowOf(list).peekNextStartedActivityForResult()
        val add = startedBy(list, NoteListAddActivityXX::class.java).get()
        val et = add.findViewById<EditText>(R.id.et_title)
        // An edited note is loaded asynchronously, so the title field must show the old title
        // before it is overwritten. For a new note the expected value is empty.
        waitFor { et.text.toString() == loaded }
        // No frame is drawn here, so the clock is told it is visible to show the time.
        add.findViewById<TextClock>(R.id.tc_create_time).onVisibilityAggregated(true)
        et.setText(title)
        add.findViewById<EditText>(R.id.et_content).setText("text of $title")
        add.findViewById<View>(R.id.tv_add).performClick()
        waitFor { add.isFinishing }
        // Robolectric does not pass results between activities, so RESULT_OK is handed back to the
        // list, and the list then reloads.
        shadowOf(list).receiveResult(req.intent, Activity.RESULT_OK, null)
        idle(1000)
    }

    @Test
    fun notesAddPinEditDeleteAndKeep() {
        val list = tool(R.id.iv_note, NoteListActivityXX::class.java)
        assertTitles(list)
        list.findViewById<View>(R.id.iv_notelist_add).performClick()
        save(list, "a")
        list.findViewById<View>(R.id.iv_notelist_add).performClick()
        save(list, "b")
        assertTitles(list, "b", "a")
        tap(list, 1, R.id.tv_notelist_top)
        assertTitles(list, "a", "b")
        assertEquals("取消置顶", rows(list).getChildAt(0).findViewById<TextView>(R.id.tv_notelist_top).text)
        tap(list, 0, R.id.tv_notelist_edit)
        save(list, "a2", loaded = "a")
        assertTitles(list, "a2", "b")
        tap(list, 1, R.id.tv_notelist_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.notice_cancel).performClick()
        // The cancel closed the dialog, so delete is tapped again to get a new one.
        tap(list, 1, R.id.tv_notelist_delete)
        assertTitles(list, "a2", "b")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.notice_confirm).performClick()
        assertTitles(list, "a2")
        list.finish()
        assertTitles(launch(NoteListActivityXX::class.java).get(), "a2")
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun notesListPinnedFirstThenNewestFirst() {
        var saved = 0
        // Pinned notes come first, then newest first within each group. That gives pin2
        // (2024-01-01) above pin (2023-12-31), then new above old, whatever order the inserts
        // arrive in.
        listOf("old" to "2024-01-01 10:00:00", "new" to "2024-01-02 09:00:00", "pin" to "2023-12-31 00:00:00",
            "pin2" to "2024-01-01 00:00:00").forEach { (t, time) ->
            NoteUtils.getInstance().insertNote(NoteBean().apply { title = t; createTime = time; isTop = t.startsWith("pin") }) { saved++ }
        }
        // The inserts finish on their callbacks, so the list is opened only after all four have
        // reported back.
        waitFor { saved == 4 }
        assertTitles(launch(NoteListActivityXX::class.java).get(), "pin2", "pin", "new", "old")
    }

    @Test
    fun noteSaveRefusesEmptyTitleOrContent() {
        val add = launch(NoteListAddActivityXX::class.java).get()
        // An empty title is refused before content is checked, and empty content is refused next.
        // The screen stays open through both refusals.
        for ((title, toast) in listOf("" to "请输入标题！", "t" to "请输入内容！")) {
            add.findViewById<EditText>(R.id.et_title).setText(title)
            add.findViewById<EditText>(R.id.et_content).setText(if (title.isEmpty()) "c" else "")
            add.findViewById<View>(R.id.tv_add).performClick()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            idle(1000)
        }
        assertFalse(add.isFinishing)
    }

    @Test
    fun compassShowsSensorHeading() {
        // The orientation sensor is added before the compass opens so the compass can register for
        // it.
        val sm = shadowOf(getApplication().getSystemService(SensorManager::class.java))
        @Suppress("DEPRECATION") val sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        sm.addSensor(sensor)
        val compass = tool(R.id.iv_compass, CompassActivityXX::class.java)
        // A heading of 100° must read as east ("东"), show "100°", and turn the dial by -100°, the
        // opposite way to the heading.
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(100f, 0f, 0f)).build())
        assertEquals("东", compass.findViewById<TextView>(R.id.tv_direction).text)
        assertEquals("100°", compass.findViewById<TextView>(R.id.tv_degree).text)
        assertEquals(-100f, compass.findViewById<ImageView>(R.id.iv_compass_dial).rotation)
    }

    @Test
    fun rulerDrawsTicksAndCentreLine() {
        val ruler = tool(R.id.iv_ruler, RulerActivityXX::class.java).findViewById<RulerView>(R.id.rulerView)
        var ticks = 0
        val marker = PointF()
        // The recording canvas counts tick lines and keeps the centre of the last circle drawn.
        ruler.draw(object : Canvas() {
            override fun drawLine(x0: Float, y0: Float, x1: Float, y1: Float, p: Paint) { ticks++ }
            override fun drawCircle(x: Float, y: Float, r: Float, p: Paint) = marker.set(x, y)
        })
        val at = IntArray(2).also { ruler.getLocationOnScreen(it) }
        val dm = ruler.resources.displayMetrics
        // ydpi / 25.4 is pixels per millimetre, so this needs more ticks than the ruler is
        // millimetres tall. For example, at 160 dpi (6.3 px per mm) a 630 px ruler needs more than
        // 100 ticks.
        assertTrue(ticks > ruler.height / (dm.ydpi / 25.4f))
        // The circle's point, shifted by the ruler's place on screen, must fall on the exact
        // centre of the display.
        assertEquals(PointF(dm.widthPixels / 2f, dm.heightPixels / 2f), PointF(marker.x + at[0], marker.y + at[1]))
    }

    @Test
    fun batteryShowsBroadcastFigures() {
        // The broadcast is sticky, so the battery screen receives it as soon as it registers, with
        // no need to send it again.
        getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_LEVEL, 57)
            .putExtra(EXTRA_SCALE, 100).putExtra(EXTRA_VOLTAGE, 4123).putExtra(EXTRA_TEMPERATURE, 315)
            .putExtra(EXTRA_HEALTH, BATTERY_HEALTH_GOOD).putExtra(EXTRA_STATUS, BATTERY_STATUS_CHARGING)
            .putExtra(EXTRA_PLUGGED, BATTERY_PLUGGED_USB))
        val battery = tool(R.id.ll_battery, BatteryActivityXX::class.java)
        idle()
        val connect = ViewModelProviders.of(battery).get(XXBatteryViewModel::class.java).batteryConnectEventMutableLiveData
        assertEquals(BATTERY_PLUGGED_USB, connect.value!!.conncectType)
        // 4123 mV shows as "4.1V", and 315 in tenths of a degree shows as "31°C".
        assertEquals(listOf("57%", "4.1V", "31°C", "良好"), listOf(R.id.tv_battery_percent, R.id.tv_voltage,
            R.id.tv_temperature, R.id.tv_health).map { battery.findViewById<TextView>(it).text.toString() })
        val bar = battery.findViewById<BatteryPower3View>(R.id.battery_view)
        val fill = RectF()
        bar.draw(object : Canvas() {
            // The first path drawn is taken as the fill. Its width divided by the bar's spaceL
            // must be within 0.5 of the level, 57.
            override fun drawPath(path: Path, p: Paint) { if (fill.isEmpty) path.computeBounds(fill, true) }
        })
        assertEquals(57f, fill.width() / bar.spaceL, 0.5f)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun phoneStateShowsDeviceFigures() {
        ShadowBuild.setManufacturer("Xiaomi")
        ShadowBuild.setModel("M2012K11C")
        ShadowBuild.setVersionRelease("13")
        // 90,061,000 ms is 1 day + 1 hour + 1 minute + 1 second, and the screen shows "1天1小时1分钟",
        // without the seconds.
        ShadowSystemClock.advanceBy(Duration.ofMillis(90_061_000))
        val state = tool(R.id.ll_phone_state, PhoneStateActivityXX::class.java)
        assertEquals(listOf("1080×1920", "4.6IN", "1天1小时1分钟", "Xiaomi", "M2012K11C", "13"),
            listOf(R.id.tv_fbl, R.id.tv_size, R.id.tv_clock_time, R.id.tv_mau, R.id.tv_modle, R.id.tv_version)
                .map { state.findViewById<TextView>(it).text.toString() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bigClockOpensInLandscapeAndShowsTheTime() {
        val clock = tool(R.id.ll_dpsz, BigClockXXActivity::class.java)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, clock.requestedOrientation)
        val ac = clock.findViewById<AnalogClock>(R.id.analogClock1)
        assertTrue(ac.isShown)
        // This wait covers the screen turning into landscape before the clock is captured.
        idle(200) // the screen's quarter turn of the clock
        val screen = clock.window.decorView
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(shot))
        val now = LocalTime.now()
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        // The clock's left, right, top and bottom are relative to its parent, so the parent's
        // place in the window is added to get the centre.
        val at = IntArray(2).also { (ac.parent as View).getLocationInWindow(it) }
        val cx = at[0] + (ac.left + ac.right) / 2.0
        val cy = at[1] + (ac.top + ac.bottom) / 2.0
        /** Where the hand of this colour points, in degrees clockwise from 12. */
        fun hand(color: String): Double {
            // A hand's angle comes from the average offset of all its pixels from the clock's
            // centre. Pixel index i is at x = i % width and y = i / width.
            val mine = pixels.indices.filter { pixels[it] == Color.parseColor(color) }
            assertTrue(color, mine.isNotEmpty())
            val dx = mine.sumOf { it % shot.width - cx }
            val dy = mine.sumOf { it / shot.width - cy }
            // Screen y grows downward, so atan2(dx, -dy) gives degrees clockwise from 12. For
            // example, a hand pointing right gives 90.
            return (Math.toDegrees(Math.atan2(dx, -dy)) + 360) % 360
        }
        // The difference is wrapped into -180 to 180 before it is compared. For want 358 and got
        // 2: (356 + 540) % 360 - 180 = -4, which is within 6.
        fun assertNear(want: Double, got: Double) = assertTrue("$want, not $got", Math.abs((want - got + 540) % 360 - 180) < 6)
        // The hour hand turns 30° per hour plus its share of the minutes: at 3:30 it points to (3
        // + 0.5) × 30 = 105°.
        assertNear((now.hour % 12 + now.minute / 60.0) * 30, hand("#263238"))
        assertNear((now.minute + now.second / 60.0) * 6, hand("#E53935"))
    }

    @Test
    fun bigSubtitleSettingsChangeTheText() {
        val screen = tool(R.id.ll_dpzm, BigSubtitleXXActivity::class.java)
        // With the Choreographer paused, frames run only as the clock is advanced, so the text's
        // alpha changes only in the idle steps.
        ShadowChoreographer.setPaused(true) // one frame per clock move, so the flashing can be seen
        val tv = screen.findViewById<FlashTextView>(R.id.flash_tv)
        fun sett(text: String, type: Int, color: Int, size: Int) {
            screen.findViewById<View>(R.id.iv_sett).performClick()
            val d = ShadowDialog.getLatestDialog()
            d.findViewById<EditText>(R.id.et_subtitle_text).setText(text)
            d.findViewById<RadioButton>(type).isChecked = true
            d.findViewById<RadioButton>(color).isChecked = true
            // The size bar starts at 12, so a size of 40 sets progress 28, and the text size then
            // equals 28 dp in pixels.
            d.findViewById<SeekBar>(R.id.sb_subtitle_size).progress = size - 12
            d.findViewById<View>(R.id.tv_subtitle_sure).performClick()
            idle(250)
        }
        sett("Hello", R.id.rb_subtitle_flash, R.id.rb_color_red, 40)
        assertEquals("Hello", tv.text.toString())
        assertEquals(SizeUtils.dp2px(28f).toFloat(), tv.textSize)
        assertEquals(Color.RED, tv.currentTextColor)
        idle(250)
        assertTrue(tv.alpha < 1f)
        idle(1000)
        // Empty text keeps "Hello". The still mode brings alpha back to 1, and blue is drawn as
        // #00A0FF.
        sett("", R.id.rb_subtitle_still, R.id.rb_color_blue, 30)
        assertEquals("Hello", tv.text.toString())
        assertEquals(Color.parseColor("#00A0FF"), tv.currentTextColor)
        assertEquals(1f, tv.alpha)
    }
}
