package com.qs.clean.system.rubbishc.ui.wb

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.qs.clean.system.rubbishc.R
import com.qs.clean.system.rubbishc.util.MmkvUtil
import com.qs.clean.system.rubbishc.util.ToastUtils

/**
 * Opens the agreement pages whose URLs the splash screen stores (user_agreement,
 * privacy_agreement, ...) in a full-screen dialog with a title bar.
 */
object WebJHelper {

    @SuppressLint("SetJavaScriptEnabled")
    fun showWeb1(activity: Activity, key: String, title: String) {
        val url = MmkvUtil.getString(key)
        if (url.isNullOrEmpty()) {
            ToastUtils.showShort("暂未获取到${title}，请联网后重试")
            return
        }
        // AppTheme is not floating, so the dialog fills the screen.
        val dialog = Dialog(activity, R.style.AppTheme)
        dialog.setContentView(R.layout.dialog_web)
        dialog.findViewById<TextView>(R.id.tv_web_title).text = title
        val webView = dialog.findViewById<WebView>(R.id.wv_web)
        webView.settings.javaScriptEnabled = true
        // Links open inside the page's own WebView.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
        dialog.findViewById<ImageView>(R.id.iv_web_back).setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { webView.destroy() }
        dialog.show()
    }
}
