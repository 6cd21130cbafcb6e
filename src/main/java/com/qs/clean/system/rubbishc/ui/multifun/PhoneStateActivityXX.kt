/*
 * Fills a read-only screen with device facts: resolution, estimated diagonal in inches, time since
 * boot, manufacturer, model and Android release. All values are read once in initView from display
 * metrics, SystemClock and DeviceUtils, so they do not refresh while the screen stays open;
 * initData is empty.
 */
package com.qs.clean.system.rubbishc.ui.multifun

import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.DeviceUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil

import kotlin.math.sqrt

class PhoneStateActivityXX : XXBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_phone_state
    }
    override fun onStart() {
        super.onStart()
    }
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // These metrics come from the system-wide Resources rather than from this activity's own
        // context.
        val dm = Resources.getSystem().displayMetrics
        findViewById<TextView>(R.id.tv_fbl).text = "${dm.widthPixels}×${dm.heightPixels}"

        // 获取屏幕的宽高（单位：px）
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        // Pixels divided by dots per inch give inches, e.g. 1080 px at 400 xdpi is 2.7 in and 2340
        // px at 400 ydpi is 5.85 in.
        val width = (point.x / dm.xdpi).toDouble()
        val height = (point.y / dm.ydpi).toDouble()
        // 获取屏幕对角线的长度，单位：英寸
        val diagonal = sqrt(width * width + height * height)
        // DecimalFormat("#.0") keeps one decimal, so the 2.7 by 5.85 in example, with a diagonal
        // of about 6.44, is shown as 6.4IN.
        findViewById<TextView>(R.id.tv_size).setText(
            java.text.DecimalFormat("#.0").format(diagonal) + "IN"
        )

        // Milliseconds since boot, counting time spent in deep sleep.
        val time = SystemClock.elapsedRealtime()

        // 90,061,000 ms gives 1 day, 1 hour, 1 minute.
        val minute = ((time / 60000).toInt()) % 60

        // Integer division followed by modulo keeps only the part within the next larger unit,
        // while day is left unbounded.
        val hour = ((time / (60 * 60 * 1000)).toInt()) % 24

        val day = ((time / (24 * 60 * 60 * 1000)).toInt())

        findViewById<TextView>(R.id.tv_clock_time).setText("${day}天${hour}小时${minute}分钟")

        findViewById<TextView>(R.id.tv_mau).setText(DeviceUtils.getManufacturer())
        findViewById<TextView>(R.id.tv_modle).setText(DeviceUtils.getModel())
        findViewById<TextView>(R.id.tv_version).setText(Build.VERSION.RELEASE)
    }

    override fun initData() {
    }
}
