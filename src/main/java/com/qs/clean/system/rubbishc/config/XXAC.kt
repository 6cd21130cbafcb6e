package com.qs.clean.system.rubbishc.config

import com.qs.clean.system.rubbishc.util.MmkvUtil

/**
 * The figures that home draws and the cleaning screens change.
 */
class XXAC private constructor() {

    /**
     * The rubbish size in MB.
     */
    var rubbishSize: Double = 0.0

    /**
     * The share of memory in use, in percent.
     */
    var occupiedPercent: Int = 0

    var count: Int = 0

    /**
     * The protection switch of the settings page, kept across launches.
     */
    var protected: Boolean
        get() = MmkvUtil.getBoolean("protected")
        set(value) = MmkvUtil.set("protected", value)

    fun report(occupiedPercent: Int) {
        this.occupiedPercent = occupiedPercent
    }

    companion object {
        private val instance = XXAC()

        fun getInstance(): XXAC = instance
    }
}
