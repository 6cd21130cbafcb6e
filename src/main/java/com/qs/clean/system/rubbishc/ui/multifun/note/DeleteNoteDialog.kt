/*
 * Shows a centered, non-cancelable confirmation dialog for deleting a note, sized to a fixed
 * fraction of the screen width. onCreate inflates the layout, stores the activity's display
 * metrics in dm and wires both buttons. onAttachedToWindow then reads dm to set the window width,
 * so it relies on onCreate having run first. A caller registers an OnSelectButtonListener before
 * show(), and its sure() runs only when the confirm button is pressed.
 */
package com.qs.clean.system.rubbishc.ui.multifun.note

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.qs.clean.system.rubbishc.R

class DeleteNoteDialog(private val activity: Activity) : Dialog(activity, R.style.mdialogStyle) {

    /**
     * Set in onCreate and read in onAttachedToWindow.
     */
    var dm: DisplayMetrics? = null
    var widthScale = 1.0f
    var width: Int = 0
    var listener: OnSelectButtonListener? = null


    /**
     * 初始化View
     */
    private fun initView() {
        val mClickListener: mClickListener? = mClickListener()
        findViewById<View>(R.id.notice_cancel).setOnClickListener(mClickListener)
        findViewById<View>(R.id.notice_confirm).setOnClickListener(mClickListener)
        val flAContainer = findViewById<FrameLayout>(R.id.fl_a_container)
        flAContainer.visibility = View.GONE

    }


    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val win = window
        // With a scale of 0.9 on a 1080-pixel-wide screen the dialog is 972 pixels wide; a scale
        // of 0 would fall back to WRAP_CONTENT.
        val scale = 0.9f
        widthScale = scale
        width = if (0.0 == scale.toDouble()) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (dm!!.widthPixels * widthScale).toInt()
        }
        val lp = win!!.attributes
        lp.width = width
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        win.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_note)
        // Together these mean the dialog closes only through its two buttons, not by an outside
        // touch or the back key.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window: Window? = window
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        initView()
    }

    inner class mClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.notice_cancel -> {
                    dismiss()
                }
                R.id.notice_confirm -> {
                    // The listener runs before dismiss; with no listener set, confirm just closes
                    // the dialog.
                    if (listener != null) {
                        listener!!.sure()
                    }
                    dismiss()
                }
            }
        }
    }

    interface OnSelectButtonListener {
        fun sure()

    }


}
