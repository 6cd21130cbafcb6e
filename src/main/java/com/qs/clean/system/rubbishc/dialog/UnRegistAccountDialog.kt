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
 * Account unregistering in two steps: type 0 explains it (继续注销), type 1 is the final
 * confirmation (确认注销). The agree button tells the listener, then both buttons close it.
 */
class UnRegistAccountDialog(private val activity: Activity, private val type: Int) :
    Dialog(activity, R.style.mdialogStyle) {

    var dm: DisplayMetrics? = null
    var listener: OnAgreeListener? = null

    fun setOnAgreeListener(listener: OnAgreeListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unregist_account)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        window.attributes.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        val title = findViewById<TextView>(R.id.tv_unregist_title)
        val message = findViewById<TextView>(R.id.tv_unregist_message)
        val sure = findViewById<TextView>(R.id.tv_unregist_sure)
        if (type == 0) {
            title.text = "注销账号"
            message.text = "注销账号后，我们将停止为您提供服务，保护设置将被关闭，应用将自动退出。是否继续注销？"
            sure.text = "继续注销"
        } else {
            title.text = "确认注销"
            message.text = "注销后将无法撤回，确定要注销账号吗？"
            sure.text = "确认注销"
        }
        findViewById<View>(R.id.tv_unregist_cancel).setOnClickListener { dismiss() }
        sure.setOnClickListener {
            listener?.onClickAgree()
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

    interface OnAgreeListener {
        fun onClickAgree()
    }
}
