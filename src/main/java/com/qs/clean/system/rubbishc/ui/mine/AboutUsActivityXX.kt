/*
 * Shows an about screen through the XXBaseActivity hooks: setLayoutId supplies the layout,
 * initView makes the back arrow finish the activity, and initData fits the top bar under the
 * status bar and fills in the title and version text.
 */
package com.qs.clean.system.rubbishc.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.AppUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil

class AboutUsActivityXX : XXBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)

        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The version label is the version name with a V in front, so a version name of 1.2.0
        // shows as V1.2.0.
        findViewById<TextView>(R.id.tv_version).text = "V${AppUtils.getAppVersionName()}"
    }
}
