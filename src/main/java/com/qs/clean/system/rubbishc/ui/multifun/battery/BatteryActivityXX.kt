/*
 * A screen that shows the battery's percent, voltage, temperature and health and a charge gauge,
 * refilled on each battery-changed event that XXBatteryViewModel publishes. setLayoutId supplies
 * the layout, and initView pads the top bar below the status bar and wires the back button.
 * initData subscribes to the view model's LiveData for this activity's lifecycle.
 */
package com.qs.clean.system.rubbishc.ui.multifun.battery

import android.os.BatteryManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.ui.multifun.BatteryPower3View
import com.qs.clean.system.rubbishc.util.StatusBarUtil

/**
 * Battery details from XXBatteryViewModel's battery-changed events.
 */
class BatteryActivityXX : XXBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_battery
    }

    override fun initView(savedInstanceState: Bundle?) {
        // setPaddingSmart marks the view through its tag, so a second call would not pad it twice.
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        val viewModel = ViewModelProviders.of(this).get(XXBatteryViewModel::class.java)
        // Each event rewrites every field, and the percent goes both to the text and to the gauge.
        viewModel.batteryChangeEventMutableLiveData.observe(this, Observer<XXBatteryChangeEvent> { event ->
            findViewById<TextView>(R.id.tv_battery_percent).text = "${event.percent}%"
            findViewById<TextView>(R.id.tv_voltage).text = event.batteryVoltage
            findViewById<TextView>(R.id.tv_temperature).text = "${event.batteryTem}°C"
            findViewById<TextView>(R.id.tv_health).text = healthText(event.batteryHealth)
            findViewById<BatteryPower3View>(R.id.battery_view).setProgress(event.percent)
        })
    }

    /**
     * Maps BatteryManager's health constants to Chinese labels. Any other value, such as
     * BATTERY_HEALTH_UNKNOWN, shows 未知.
     */
    private fun healthText(health: Int): String {
        return when (health) {
            BatteryManager.BATTERY_HEALTH_GOOD -> "良好"
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> "过热"
            BatteryManager.BATTERY_HEALTH_DEAD -> "损坏"
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "电压过高"
            BatteryManager.BATTERY_HEALTH_COLD -> "过冷"
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "故障"
            else -> "未知"
        }
    }
}
