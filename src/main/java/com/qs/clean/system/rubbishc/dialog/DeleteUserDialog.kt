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
import com.qs.clean.system.rubbishc.R

/**
 * Asks to revoke the agreements. 确定 tells the listener, then both buttons close it.
 */
class DeleteUserDialog(private val activity: Activity) : Dialog(activity, R.style.mdialogStyle) {

    var dm: DisplayMetrics? = null
    var listener: OnSureListener? = null

    fun setOnSureListener(listener: OnSureListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_user)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        window.attributes.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        findViewById<View>(R.id.tv_delete_user_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_delete_user_sure).setOnClickListener {
            listener?.onClickSure()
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

    interface OnSureListener {
        fun onClickSure()
    }
}
