package com.qs.clean.system.rubbishc.app

import android.app.Application
import android.content.Context
import com.qs.clean.system.rubbishc.util.ChannelUtil
import com.qs.clean.system.rubbishc.util.MmkvUtil

class XXMyApplication : Application() {

    companion object {
        /**
         * The application itself, set in onCreate; the utils and the database read it.
         */
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
    }

    /**
     * Runs only after the user has agreed to the agreements. The channel it stores is what the API
     * headers send.
     */
    fun initSDK() {
        MmkvUtil.set("dst_chl", ChannelUtil.getChannel(this))
    }
}
