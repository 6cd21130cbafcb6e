/*
 * Shows a landscape subtitle screen whose FlashTextView text, size, colour and display type are
 * edited through SubtitltSettDialog. The lifecycle matches the clock screen: landscape is forced,
 * the activity is added to ActivityUtil, and it is handed to finishActivity on destroy. The
 * settings icon opens the dialog with the current text, and the dialog's sure callback writes the
 * chosen values back to the view.
 */
package com.qs.clean.system.rubbishc.ui.multifun

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.util.ActivityUtil
import com.qs.clean.system.rubbishc.util.RxUtils
import com.qs.clean.system.rubbishc.util.SizeUtils

import org.jetbrains.anko.textColor

class BigSubtitleXXActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } catch (e: Exception) {
        }
        ActivityUtil.getInstance().appendActivity(this)
        initView(savedInstanceState)
        initData()
    }

    fun setLayoutId(): Int {
        return R.layout.activity_big_subtitle
    }

    fun initData() {

    }

    fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Clicks on the settings icon go through RxUtils.doubleClick, which calls onEventClick.
        // Each call builds a new dialog from the text currently shown.
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_sett), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val text = findViewById<FlashTextView>(R.id.flash_tv).text.toString()
                val dialog = SubtitltSettDialog(this@BigSubtitleXXActivity, text)
                dialog.setOnSelectButtonListener(object : SubtitltSettDialog.OnSelectButtonListener {
                    override fun sure(subtitle: String, type: Int, size: Int, colorStr: String) {
                        // An empty subtitle keeps the current text, but size, colour and type are
                        // always applied.
                        if (subtitle.isEmpty().not()) {
                            findViewById<FlashTextView>(R.id.flash_tv).text = subtitle
                        }
                        // The chosen size is cut by 12 before the dp-to-px conversion, so a size
                        // of 40 reaches setTextSize as dp2px(28).
                        findViewById<FlashTextView>(R.id.flash_tv).setTextSize(SizeUtils.dp2px(size.toFloat() - 12))
                        // Color.parseColor throws IllegalArgumentException if colorStr is not a
                        // colour string such as #RRGGBB.
                        findViewById<FlashTextView>(R.id.flash_tv).textColor = Color.parseColor(colorStr)
                        findViewById<FlashTextView>(R.id.flash_tv).setTypee(type)
                    }
                })
                dialog.show()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtil.getInstance().finishActivity(this)
    }
}
