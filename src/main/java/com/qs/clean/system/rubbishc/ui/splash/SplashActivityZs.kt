/*
 * Runs the splash screen: it stores agreement page URLs in MMKV, asks for consent if none is
 * recorded, plays an animation, and then opens the main screen. For the "baidu" channel the URLs
 * are fixed values; for any other channel they come from a remote API on a background coroutine.
 * The splash flow does not wait for that request to finish. Once consent exists, next() shows the
 * animation and schedules the move to the main screen on a main-thread handler five seconds later.
 * onDestroy clears that handler.
 */
package com.qs.clean.system.rubbishc.ui.splash

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.api.XXApiResult
import com.qs.clean.system.rubbishc.api.NEW_URL
import com.qs.clean.system.rubbishc.api.XXRetrofitClient
import com.qs.clean.system.rubbishc.app.XXMyApplication
import com.qs.clean.system.rubbishc.bean.XXAgreementConfig
import com.qs.clean.system.rubbishc.config.AppConfig
import com.qs.clean.system.rubbishc.ui.MainActivityXX
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.ChannelUtil
import com.qs.clean.system.rubbishc.util.MmkvUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.bumptech.glide.Glide

class SplashActivityZs : XXBaseActivity() {
    /**
     * Read from the launching intent in next() and passed on unchanged to the main screen in
     * toHome().
     */
    var index:Int = 0
    private val TAG = "SplashActivity"
    var isGetLASwitch: Boolean? = false
    var isLoaSplash: Boolean? = false

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Posted by next() and removed in onDestroy, so the main screen is not opened after this
     * activity is destroyed.
     */
    private val mGoMainTask = Runnable { goMain() }

    /**
     * Always returns a non-null intent that carries data under the "intent" extra.
     */
    private fun createIntent(data: String?): Intent? {
        val intent = Intent(this, MainActivityXX::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("intent", data)
        return intent
    }

    //创建快捷方式对象
    private fun createShortcutInfo(id: String?, shortLabel: String?, rank: Int, drawableId: Int, data: String?): ShortcutInfo? {
        // Stays null below Android 7.1 (API 25), because ShortcutInfo is not available there.
        var shortcutInfo: ShortcutInfo? = null
        //判读版本是否在7.1以上，否则不显示快捷方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val intent = createIntent(data)
            if (intent != null) {
                shortcutInfo = ShortcutInfo.Builder(this, id)
                    .setShortLabel(shortLabel.toString())
                    .setLongLabel(shortLabel)
                    .setRank(rank)
                    .setIcon(Icon.createWithResource(this, drawableId))
                    .setIntent(intent)
                    .build()
            }
        }
        return shortcutInfo
    }

    private fun getAgreementList() {
        // This channel gets fixed URLs and returns early, so no network request is made.
        if (ChannelUtil.getChannel(this) == "baidu") {
            MmkvUtil.set("privacy_agreement", "https://protocol.example/agreements/privacy.html")
            MmkvUtil.set("user_agreement", "https://protocol.example/agreements/user.html")
            MmkvUtil.set("sdk_list_agreement", "https://protocol.example/agreements/sdk_list.html")
            MmkvUtil.set("detailed_list_agreement", "https://protocol.example/agreements/detailed_list.html")
            return

        }
        // The request runs in an unscoped IO coroutine and is not awaited, so initView continues
        // right away.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = XXRetrofitClient(NEW_URL).service
                var result: XXApiResult<List<XXAgreementConfig>>?
                try {
                    result = apiService.getAgreementConfig()
                } catch (e: Exception) {
                    result = null
                }
                // Values are stored only when the code is 200 and the data is non-null.
                if (result != null && result.code == 200 && result.data != null) {
                    for (agreementConfig in result.data!!) {
                        // Protocol types 1, 2, 7 and 8 map to the privacy, user, SDK-list and
                        // detailed-list keys; other types are ignored. If a type appears more than
                        // once, the later entry overwrites the earlier one.
                        if (agreementConfig != null && agreementConfig.protocolType != null && agreementConfig.protocolType == 1) {
                            MmkvUtil.set("privacy_agreement", agreementConfig.protocolUrl)
                        }
                        if (agreementConfig != null && agreementConfig.protocolType != null && agreementConfig.protocolType == 2) {
                            MmkvUtil.set("user_agreement", agreementConfig.protocolUrl)
                        }
                        if (agreementConfig != null && agreementConfig.protocolType != null && agreementConfig.protocolType == 7) {
                            MmkvUtil.set("sdk_list_agreement", agreementConfig.protocolUrl)
                        }
                        if (agreementConfig != null && agreementConfig.protocolType != null && agreementConfig.protocolType == 8) {
                            MmkvUtil.set("detailed_list_agreement", agreementConfig.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.xx_activity_splash_zs

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The agreement fetch is started before the consent check, so it runs on every launch.
        getAgreementList()
        //已同意
        if (AppConfig.agreementStatus) {
            next()
        } else {
            AgreementDialogXX.showAgreementDialog(this,object: AgreementDialogXX.AgreementCallBack{
                override fun onAgree() {
                    // Consent is saved before the SDKs are started, so later launches skip the
                    // dialog and go straight to next().
                    AppConfig.agreementStatus = true


                    (XXMyApplication.CONTEXT as XXMyApplication).initSDK()
                    next()

                }

                override fun onDelay() {
                    // Declining closes the splash screen without initializing the SDKs or opening
                    // the main screen.
                    finish()
                }

            })
        }


    }
    fun next(){
            val iv = findViewById<LinearLayout>(R.id.ll_splash_ani)
            iv.visibility = View.VISIBLE
        Glide.with(this).load(R.drawable.xx_splash_ani_gif).skipMemoryCache(true).into(
                findViewById<ImageView>(R.id.iv_ani))
            index = intent.getIntExtra("index",0)
            // The main screen opens 5000 ms after the animation starts, unless onDestroy has
            // removed the task first.
            mHandler.postDelayed(mGoMainTask,5000)
    }
    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, including mGoMainTask.
        mHandler.removeCallbacksAndMessages(null)
    }
    fun goMain() {
        toHome()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here, so it cannot close the splash screen.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun toHome(){
        val intent = Intent(this, MainActivityXX::class.java)
        intent.putExtra("tag","splash")
        intent.putExtra("index",index)
        intent.putExtra("fromTag",1)
        // CLEAR_TOP, together with finish() below, keeps the splash screen out of the back stack
        // once the main screen appears.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
