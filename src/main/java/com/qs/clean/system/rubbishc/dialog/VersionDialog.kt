package com.qs.clean.system.rubbishc.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qs.clean.system.rubbishc.R

/**
 * Shows a newer version and its notes; 立即更新 opens downloadUrl in the browser. A mustUpdate
 * version has no close button and ignores back and outside touches.
 */
class VersionDialog(
    private val activity: Activity,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : Dialog(activity, R.style.mdialogStyle) {

    var dm: DisplayMetrics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_version)
        setCanceledOnTouchOutside(!mustUpdate)
        setCancelable(!mustUpdate)
        val window = window!!
        window.attributes.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        findViewById<TextView>(R.id.tv_version_title).text = "发现新版本 V$versionId"
        val body = findViewById<TextView>(R.id.tv_version_body)
        body.text = versionBody
        body.movementMethod = ScrollingMovementMethod.getInstance()
        val close = findViewById<View>(R.id.tv_version_close)
        close.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        close.setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_version_update).setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            // A forced update stays up, so the app cannot be used without updating.
            if (!mustUpdate) dismiss()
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
}
