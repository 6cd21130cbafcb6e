// Stand-in for the Umeng analytics SDK, an outside service that is not rebuilt here: the app's
// event calls run and nothing is sent.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
    }
}
