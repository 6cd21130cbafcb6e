/*
 * Fills four random byte counts and then posts one Handler message, so update() runs on the main
 * looper after setup finishes. update() slides a background image in and animates a counter to the
 * summed size. When the counter ends, it reveals four per-category rows and shows a ClearDialog.
 * Agreeing stores the time under "wx_time", which initView reads to jump straight to
 * FinishActivityXX for five minutes afterwards. EventBus gets "notifi" in initData and "show" in
 * onPause.
 */
package com.qs.clean.system.rubbishc.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.bean.XXMessageYHWrap
import com.qs.clean.system.rubbishc.ui.base.XXBaseActivity
import com.qs.clean.system.rubbishc.util.AnimatorUtils
import com.qs.clean.system.rubbishc.config.XXAC
import com.qs.clean.system.rubbishc.util.ArithUtil
import com.qs.clean.system.rubbishc.util.DataCleanManager
import com.qs.clean.system.rubbishc.util.SPUtils
import com.qs.clean.system.rubbishc.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent
import com.qs.clean.system.rubbishc.dialog.ClearDialog
import java.util.Date
import org.greenrobot.eventbus.EventBus

class WeChatClearActivityXX : XXBaseActivity() {
    var total : Long = 0
    private var wecharSize : Long = 0
    var file : Long = 0
    var expression : Long = 0

    /**
     * Consumes every back-key event, down and up alike, so leaving is possible only through
     * rl_deep_back, tv_start_clear or the dialog.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.dispatchKeyEvent(event)
    }

    /**
     * The no-argument Handler binds to the creating thread's looper, here the main thread; any
     * message runs update(), whatever its what or obj.
     */
    var handler = object :Handler(){
        override fun handleMessage(msg: Message) {
            update()
        }
    }

    private fun update(){
        // Moves along x only, from one full own width to the left back to its laid-out position.
        var translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF,-1f,Animation.RELATIVE_TO_SELF,0f
            ,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f)
        translateAnimation.duration = 3000
        // Keeps the image at its end position once the 3000 ms run is over.
        translateAnimation.fillAfter = true
        var iv_yy_bg = findViewById<ImageView>(R.id.iv_yy_bg)
        iv_yy_bg.startAnimation(translateAnimation)
        // Sum in megabytes, e.g. four values of 12 MB give 50331648 / 1024 / 1024 = 48.0; with
        // each value under 15 MB the Long sum cannot overflow.
        val sizeY = ArithUtil.div(ArithUtil.div((wecharSize+total+file+expression).toDouble(),1024.0),1024.0)
        findViewById<NumberAnimTextView>(R.id.tv_wc_size).duration = 3000
        val cache = (wecharSize+total+file+expression).toDouble()
        val size = DataCleanManager.getFormatSizeNo(cache)
        findViewById<NumberAnimTextView>(R.id.tv_wc_size).setNumberString(size)
        findViewById<NumberAnimTextView>(R.id.tv_wc_size).setOnEndLisenter(object :NumberAnimTextView.OnEndListener{
            override fun onEndListener() {
                // The counter can finish after the activity has been closed, so the views and the
                // dialog are skipped then.
                if (isFinishing) return
                findViewById<LinearLayout>(R.id.ll_total_cache).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_total_cache_one).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_total_cache_two).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_total_cache_3).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_total_cache_4).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_oval).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_one).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_two).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_3).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_4).visibility = View.INVISIBLE
                // The counter's formatted string gets a literal "M" appended here, while the four
                // rows and the dialog use getFormatSize.
                findViewById<TextView>(R.id.tv_total_cache).text = "${size}"+"M"
                findViewById<TextView>(R.id.tv_cache).text = DataCleanManager.getFormatSize(wecharSize.toDouble())
                findViewById<TextView>(R.id.tv_cache_two).text = DataCleanManager.getFormatSize(total.toDouble())
                findViewById<TextView>(R.id.tv_cache_3).text = DataCleanManager.getFormatSize(file.toDouble())
                findViewById<TextView>(R.id.tv_cache_4).text = DataCleanManager.getFormatSize(expression.toDouble())
                val message = DataCleanManager.getFormatSize((wecharSize+total+file+expression).toDouble())
                var dialog = ClearDialog(this@WeChatClearActivityXX,message)
                dialog.setCallback(object :ClearDialog.Callback{
                    override fun onCancel() {
                        finish()
                    }

                    override fun onClickAgree() {
                        // Milliseconds since the epoch; initView subtracts this from the current
                        // time to decide whether to skip the scan.
                        SPUtils.getInstance().put("wx_time",Date().time)
                        // toInt truncates, so 48.7 becomes 48.
                        XXAC.getInstance().count = sizeY.toInt()
                        startActivity(
                            Intent(this@WeChatClearActivityXX, WeChatAnimActivityXX::class.java)
                        )
                        finish()
                    }
                })
                dialog.show()
            }
        })
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_we_chat_clear
    }

    override fun initData() {
        EventBus.getDefault().post(XXMessageYHWrap.getInstance("notifi"))
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this,"paqlds_wxzq")
        // Cleaned within the last five minutes: go straight to the result screen
        if (Date().time - SPUtils.getInstance().getLong("wx_time") < 1000 * 60 * 5){
            var intent = Intent(this@WeChatClearActivityXX, FinishActivityXX::class.java)
            intent.putExtra("from_statu",5)
            startActivity(intent)
            finish()
        }else {
            // The message is only queued here; it is handled after initView returns on the same
            // main thread, so update() already sees the sizes assigned below.
            getAllPhotoInfo()
            // Displayed sizes are random values between 10 MB and 15 MB
            wecharSize  =( 1024* 1024*10  + Math.random() * (1024*1024*5)).toLong()
            // Here the random part is cut to Long before adding, which gives the same range as the
            // line above for these non-negative values.
            total = (1024* 1024*10 + ((Math.random() * (1024*1024*5))).toLong())
            file = (1024* 1024*10 + ((Math.random() * (1024*1024*5))).toLong())
            expression = (1024* 1024*10 + ((Math.random() * (1024*1024*5))).toLong())
            AnimatorUtils.startAnimal(findViewById<ImageView>(R.id.iv_oval))
            AnimatorUtils.startAnimal(findViewById<ImageView>(R.id.iv_oval_one))
            AnimatorUtils.startAnimal(findViewById<ImageView>(R.id.iv_oval_two))
            AnimatorUtils.startAnimal(findViewById<ImageView>(R.id.iv_oval_3))
            AnimatorUtils.startAnimal(findViewById<ImageView>(R.id.iv_oval_4))
            findViewById<RelativeLayout>(R.id.rl_deep_back).setOnClickListener {
                finish()
            }
            // Opens WeChatAnimActivityXX directly, without the dialog and without storing
            // "wx_time" or XXAC's count.
            findViewById<TextView>(R.id.tv_start_clear).setOnClickListener {
                startActivity(Intent(this@WeChatClearActivityXX, WeChatAnimActivityXX::class.java))
                finish()
            }
        }
    }
    override fun onPause() {
        super.onPause()
        // Posted on every pause, including when finish() moves to the next screen.
        EventBus.getDefault().post(XXMessageYHWrap.getInstance("show"))
    }
    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued message so update() cannot touch the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }
    fun getAllPhotoInfo() {
        var message = Message()
        // handleMessage ignores obj, so this value has no effect on update().
        message.obj = 1
        handler.sendMessage(message)
    }

}
