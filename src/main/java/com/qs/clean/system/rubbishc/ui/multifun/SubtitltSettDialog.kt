/*
 * A centred dialog that back and outside touches cannot close, used to edit the big subtitle's
 * text, style, size and colour and pass them to the OnSelectButtonListener when the sure view is
 * tapped. The style and colour come from the tags of the checked radio buttons, and the size is
 * the seek bar's progress plus 12. onCreate keeps the display metrics in dm so that
 * onAttachedToWindow can make the window 90% of the screen width. Cancel only dismisses, so the
 * listener hears nothing then.
 */
package com.qs.clean.system.rubbishc.ui.multifun

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import com.qs.clean.system.rubbishc.R

/**
 * The big subtitle's settings: its text, style (0 still, 1 scrolling, 2 flashing, as
 * FlashTextView.setTypee takes them), size in dp (12 to 100) and colour. 确定 hands them on.
 */
class SubtitltSettDialog(private val activity: Activity, private val text: String) :
    Dialog(activity, R.style.mdialogStyle) {

    /**
     * Set in onCreate. onAttachedToWindow reads it with !!, so it relies on onCreate having run
     * first, as Dialog.show does.
     */
    var dm: DisplayMetrics? = null
    var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_subtitle_sett)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        window.attributes.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics

        val editText = findViewById<EditText>(R.id.et_subtitle_text)
        editText.setText(text)
        // Puts the cursor after the existing text.
        editText.setSelection(text.length)
        val typeGroup = findViewById<RadioGroup>(R.id.rg_subtitle_type)
        val colorGroup = findViewById<RadioGroup>(R.id.rg_subtitle_color)
        val sizeText = findViewById<TextView>(R.id.tv_subtitle_size)
        val seekBar = findViewById<SeekBar>(R.id.sb_subtitle_size)
        // The label shows the size the bar stands for, not its raw progress: progress 20 reads as
        // 字号 32.
        sizeText.text = "字号 ${MIN_SIZE + seekBar.progress}"
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                sizeText.text = "字号 ${MIN_SIZE + progress}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        findViewById<View>(R.id.tv_subtitle_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_subtitle_sure).setOnClickListener {
            // Each radio button carries its value in its tag: the type number or "#RRGGBB".
            val type = findViewById<View>(typeGroup.checkedRadioButtonId).tag.toString().toInt()
            val colorStr = findViewById<View>(colorGroup.checkedRadioButtonId).tag.toString()
            // Sends the same size the label shows. The listener may be null, and the dialog closes
            // either way.
            listener?.sure(editText.text.toString(), type, MIN_SIZE + seekBar.progress, colorStr)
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

    interface OnSelectButtonListener {
        fun sure(subtitle: String, type: Int, size: Int, colorStr: String)
    }

    companion object {
        // The caller draws size - 12 dp, so 12 is the smallest size.
        private const val MIN_SIZE = 12
    }
}
