/*
 * Shows a completion screen once a phone operation ends, with its title picked from the integer
 * "from_statu" intent extra and three tiles that open follow-up screens. Each tile is wired
 * through RxUtils.doubleClick, then ActivityHelper.runWithPermissions with the list from
 * getPermissions, then runWithAd, and only the innermost lambda starts the next activity. Only the
 * deep-clean tile also finishes this screen.
 */
package com.qs.clean.system.rubbishc.ui.home

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.qs.clean.system.rubbishc.helper.ActivityHelper
import com.qs.clean.system.rubbishc.ui.clean.InstallPkgActivityFF
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import org.jetbrains.anko.startActivity


class FinishActivityXX : XXBaseActivity() {
    override fun setLayoutId(): Int = R.layout.qcx_activity_finish

    /**
     * Left empty because all setup happens in initView.
     */
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this@FinishActivityXX, findViewById<RelativeLayout>(R.id.rl_com_title))
        StatusBarUtil.darkMode(this@FinishActivityXX, false)
        // A missing extra defaults to 1, so the optimization title shows. Values outside 1 to 5
        // fall to else, which repeats case 4's battery title: from_statu = 7 gives the same text
        // as 4.
        when (intent.getIntExtra("from_statu", 1)) {
            1 -> {
                // 手机优化
                findViewById<TextView>(R.id.tv_common_title).text = "手机优化完成"
            }

            2 -> {
                // 手机清理完成
                findViewById<TextView>(R.id.tv_common_title).text = "清理垃圾完成"

            }

            3 -> {
                // 手机加速完成
                findViewById<TextView>(R.id.tv_common_title).text = "手机加速完成"
            }

            4 -> {
                // 手机电池完成
                findViewById<TextView>(R.id.tv_common_title).text = "电池修复完成"

            }

            5 -> {
                // 微信专清完成
                findViewById<TextView>(R.id.tv_common_title).text = "微信专清完成"

            }

            else -> {
                // 手机电池完成
                findViewById<TextView>(R.id.tv_common_title).text = "电池修复完成"

            }
        }
        // The back icon only closes this activity and returns to whichever screen started it.
        findViewById<ImageView>(R.id.iv_com_back)
            .setOnClickListener {
                finish()
            }

        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_sdql), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // 深度清理
                ActivityHelper.runWithPermissions(
                    this@FinishActivityXX, *ActivityHelper.getPermissions()
                ) {
                    // The launch sits inside the runWithPermissions callback and then inside
                    // runWithAd, so it happens only when both helpers call back.
                    ActivityHelper.runWithAd(this@FinishActivityXX, {
                        this@FinishActivityXX.startActivity<InstallPkgActivityFF>()
                        // Finishing right after the launch takes this screen off the back stack,
                        // so Back from InstallPkgActivityFF skips it.
                        finish()
                    })
                }
            }
        })

        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_dspzq), object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithPermissions(
                    this@FinishActivityXX, *ActivityHelper.getPermissions()
                ) {
                    ActivityHelper.runWithAd(this@FinishActivityXX, {
                        // The two lower tiles differ only in the "file_type" extra, 3 here and 2
                        // below. Neither calls finish, so this screen stays under
                        // VideoPhotoActivityXX.
                        this@FinishActivityXX.startActivity<VideoPhotoActivityXX>(
                            "file_type" to 3
                        )
                    })

                }
            }
        })

        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_tpzq), object : RxUtils.OnEvent {
            override fun onEventClick() {
                ActivityHelper.runWithPermissions(
                    this@FinishActivityXX, *ActivityHelper.getPermissions()
                ) {
                    ActivityHelper.runWithAd(this@FinishActivityXX, {
                        // Same permission and ad chain as the tile above, passing file_type 2
                        // instead of 3.
                        this@FinishActivityXX.startActivity<VideoPhotoActivityXX>(
                            "file_type" to 2
                        )
                    })
                }
            }
        })

    }

}
