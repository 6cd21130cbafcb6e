/*
 * A dialog that back and outside touches cannot close, showing an agreement text with two tappable
 * links and two buttons. appendLink adds each link as a ClickableSpan that opens the page stored
 * under its key through WebJHelper.showWeb1. Either button dismisses the dialog before calling
 * onAgree or onDelay on the callback. onCreate stores the display metrics that onAttachedToWindow
 * uses to make the window 90% of the screen width.
 */
package com.qs.clean.system.rubbishc.ui.splash

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.ui.wb.WebJHelper

/**
 * The first-launch agreement dialog: its two links open the stored user agreement and privacy
 * policy; 同意 and 不同意 are the only ways out.
 */
class AgreementDialogXX(private val activity: Activity, private val callBack: AgreementCallBack) :
    Dialog(activity, R.style.mdialogStyle) {

    var dm: DisplayMetrics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_agreement)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        window.attributes.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics

        val content = findViewById<TextView>(R.id.tv_agreement_content)
        val text = SpannableStringBuilder("欢迎使用本应用！我们依据相关法律法规制定了")
        appendLink(text, "《用户协议》", "user_agreement", "用户协议")
        text.append("和")
        appendLink(text, "《隐私政策》", "privacy_agreement", "隐私政策")
        text.append("，请您在使用前仔细阅读并充分理解其中的内容，特别是我们收集、使用您个人信息的方式和目的。" +
                "点击“同意”即表示您已阅读并同意上述协议，我们将依此为您提供服务。")
        content.text = text
        // Without LinkMovementMethod the spans would draw, but taps on them would not reach
        // onClick. The transparent highlight hides the flash when a link is tapped.
        content.movementMethod = LinkMovementMethod.getInstance()
        content.highlightColor = Color.TRANSPARENT

        findViewById<View>(R.id.tv_agreement_agree).setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback finds it already
            // closing.
            dismiss()
            callBack.onAgree()
        }
        findViewById<View>(R.id.tv_agreement_disagree).setOnClickListener {
            dismiss()
            callBack.onDelay()
        }
    }

    private fun appendLink(text: SpannableStringBuilder, label: String, key: String, title: String) {
        // start is taken before the append so that the span covers exactly the label. With 20
        // characters already present and the 6-character 《用户协议》, the span runs from 20 to 26.
        val start = text.length
        text.append(label)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebJHelper.showWeb1(activity, key, title)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Replaces the default link look with blue and no underline.
                ds.color = Color.parseColor("#1E88E5")
                ds.isUnderlineText = false
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val win = window!!
        val lp = win.attributes
        lp.width = (dm!!.widthPixels * 0.9f).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        win.attributes = lp
    }

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    companion object {
        fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
            AgreementDialogXX(activity, callBack).show()
        }
    }
}
