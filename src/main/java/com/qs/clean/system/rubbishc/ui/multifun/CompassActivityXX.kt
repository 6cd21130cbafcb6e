package com.qs.clean.system.rubbishc.ui.multifun

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.StatusBarUtil

/**
 * Shows the orientation sensor's heading: degrees, direction word and a turning dial.
 */
class CompassActivityXX : XXBaseActivity() {
    private val directions = arrayOf("北", "东北", "东", "东南", "南", "西南", "西", "西北")
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            showHeading(event.values[0])
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_compass
    }

    @Suppress("DEPRECATION")
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        if (sensor == null) {
            findViewById<TextView>(R.id.tv_degree).text = "设备不支持指南针"
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        sensor?.let {
            sensorManager?.registerListener(listener, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(listener)
    }

    // heading: degrees clockwise from north, 0 until 360
    private fun showHeading(heading: Float) {
        // 45° sectors centred on each direction: 337.5..22.5 is north, 22.5..67.5 north-east...
        val index = ((heading + 22.5f) / 45f).toInt() % 8
        findViewById<TextView>(R.id.tv_direction).text = directions[index]
        findViewById<TextView>(R.id.tv_degree).text = "${heading.toInt()}°"
        findViewById<ImageView>(R.id.iv_compass_dial).rotation = -heading
    }
}
