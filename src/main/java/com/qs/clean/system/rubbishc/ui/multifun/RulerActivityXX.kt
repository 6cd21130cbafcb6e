/*
 * Shows a ruler screen with a back button and passes RulerView the centre of the default display
 * through setLineXY.
 */
package com.qs.clean.system.rubbishc.ui.multifun

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.StatusBarUtil

class RulerActivityXX : XXBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_ruler
    }
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        var manager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Both halves use integer division, so an odd width such as 1081 px becomes 540; only the
        // x value is converted to Float, and y is passed as an Int.
        findViewById<RulerView>(R.id.rulerView).setLineXY((manager.getDefaultDisplay().width / 2).toFloat(), manager.getDefaultDisplay().height / 2)
    }

    override fun initData() {
    }
}
