/*
 * Shows a full-screen clock in landscape. onCreate sets the layout, forces landscape, adds the
 * activity to ActivityUtil and then runs initView and initData in that order. onDestroy hands the
 * activity to ActivityUtil.finishActivity.
 */
package com.qs.clean.system.rubbishc.ui.multifun

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.AnalogClock
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.util.ActivityUtil

import com.qs.clean.system.rubbishc.util.StatusBarUtil

class BigClockXXActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // Any exception from setting the orientation is swallowed, so the screen stays in whatever
        // orientation it already has.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } catch (e: Exception) {
        }
        ActivityUtil.getInstance().appendActivity(this)
        initView(savedInstanceState)
        initData()
    }

    fun setLayoutId(): Int {
        return R.layout.activity_big_clock
    }

    fun initData() {

    }

    fun initView(savedInstanceState: Bundle?) {
        // The window goes full screen, tinted with the clock background colour.
        StatusBarUtil.fullScreen(this, resources.getColor(R.color.big_clock_bg))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        val ac = findViewById<AnalogClock>(R.id.analogClock1)
        // The AnalogClock turns from 0 to 90 degrees over 100 ms, so it settles a quarter turn
        // from how the layout places it.
        val animator = ObjectAnimator.ofFloat(
            ac,
            "rotation", 0f, 90f
        )

        animator.duration = 100
        animator.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtil.getInstance().finishActivity(this)
    }
}
