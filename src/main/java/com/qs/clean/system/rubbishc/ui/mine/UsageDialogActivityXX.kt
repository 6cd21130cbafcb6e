/*
 * Shows a panel pinned to the bottom of the window at full width that plays a frame animation from
 * its image. onCreate sizes the window and starts the AnimationDrawable, keeping it in drawable so
 * that onDestroy can stop it if it is still running.
 */
package com.qs.clean.system.rubbishc.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.qs.clean.system.rubbishc.R

class UsageDialogActivityXX : AppCompatActivity() {

    var drawable: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_dialog)
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //这句就是设置dialog横向满屏了。
        // The height wraps the content, so the panel is only as tall as its layout.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        val iv_usage_anim = findViewById<ImageView>(R.id.iv_usage_anim)
        // The cast throws if the image has no AnimationDrawable, so iv_usage_anim must carry an
        // animation-list drawable.
        drawable = iv_usage_anim.drawable as AnimationDrawable
        drawable?.start()

    }

    override fun onDestroy() {
        super.onDestroy()
        if (drawable?.isRunning == true) {
            drawable?.stop()
        }
    }
}
