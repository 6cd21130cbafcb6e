/*
 * Counts the natv view down from XXAC's count to 0 over three seconds, then opens FinishActivityXX
 * with from_statu 5 and closes itself. The hardware back key is swallowed, so the animation
 * normally runs to its end.
 */
package com.qs.clean.system.rubbishc.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.bumptech.glide.Glide
import com.qs.clean.system.rubbishc.config.XXAC
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_we_chat_anim.*

class WeChatAnimActivityXX : XXBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_we_chat_anim
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_we_chat_clear)

        natv.setDuration(3000)
        natv.setNumberString(XXAC.getInstance().count.toString(), "0")
        natv.setOnEndLisenter {

            // Skips launching the finish screen if this activity is already closing.
            if (isFinishing) {
                return@setOnEndLisenter
            }
            val intent = Intent(this, FinishActivityXX::class.java)
            intent.putExtra("from_statu", 5)
            startActivity(intent)
            finish()
        }

    }

    override fun initData() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Pauses Glide image loads tied to this activity as it closes.
        Glide.with(this).pauseRequests()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The back key is consumed while this screen is shown
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)

    }
}
