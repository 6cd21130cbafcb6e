/*
 * Shows a saved speed-test result passed as a NetSpeedBeanFF under the extra netspeetbean.
 * initView first pads the top bar for the status bar and sets its mode, then reStart fills the
 * labels from the bean. The back icon simply finishes the screen.
 */
package com.qs.clean.system.rubbishc.ui.netspeed

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import com.qs.clean.system.rubbishc.view.NumberAnimTextView
import java.io.Serializable

class NetSpeedFinishActivityXX : XXBaseActivity() {
    override fun setLayoutId()=R.layout.xx_a_net_speed_finish

    override fun initData() {
    }

    private fun reStart(serializable: Serializable?) {
        // An absent extra leaves the layout's default texts untouched.
        if (serializable == null) return

        // Any other Serializable type here makes the cast throw ClassCastException.
        val netSpeedBeanFF = serializable as NetSpeedBeanFF
        find<TextView>(R.id.tv_wifi_name).setText(netSpeedBeanFF.wifiName)

        find<NumberAnimTextView>(R.id.tv_down_speed).setText(netSpeedBeanFF.upSpeed)
        find<NumberAnimTextView>(R.id.tv_up_speed).setText(netSpeedBeanFF.downSpeed)
        find<NumberAnimTextView>(R.id.tv_nds).setText(netSpeedBeanFF.nds)

        find<TextView>(R.id.tv_create_time).setText(netSpeedBeanFF.createTime)

        find<TextView>(R.id.tv_device_model).setText(netSpeedBeanFF.deviceName)
    }
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, find<RelativeLayout>(R.id.rl_main_top))
        StatusBarUtil.darkMode(this, false)
        reStart(intent.getSerializableExtra("netspeetbean"))
        find<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
