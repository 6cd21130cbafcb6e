package com.qs.clean.system.rubbishc.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qs.clean.system.rubbishc.R

/**
 * Asks whether to clean the rubbish found; message is its size, e.g. "52.34MB". Only the two
 * buttons close it, and each tells the callback.
 */
class ClearDialog(private val activity: Activity, private val message: String) :
    Dialog(activity, R.style.mdialogStyle) {

    var dm: DisplayMetrics? = null
    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_clear)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        window.attributes.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        findViewById<TextView>(R.id.tv_clear_message).text = "发现${message}垃圾，是否立即清理？"
        findViewById<View>(R.id.tv_clear_cancel).setOnClickListener {
            callback?.onCancel()
            dismiss()
        }
        findViewById<View>(R.id.tv_clear_sure).setOnClickListener {
            callback?.onClickAgree()
            dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val win = window!!
        val lp = win.attributes
        lp.width = (dm!!.widthPixels * 0.9f).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        win.attributes = lp
    }

    interface Callback {
        fun onClickAgree()
        fun onCancel()
    }
}
