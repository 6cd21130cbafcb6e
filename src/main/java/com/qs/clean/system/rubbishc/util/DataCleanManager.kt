package com.qs.clean.system.rubbishc.util

import java.math.BigDecimal
import java.util.Locale

object DataCleanManager {

    /**
     * A byte count in the largest unit that keeps it at 1 or more: "512Byte", "1.50KB", "12.34MB",
     * "1.02GB", "2.00TB".
     */
    fun getFormatSize(size: Double): String {
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return size.toLong().toString() + "Byte"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            return format(kiloByte) + "KB"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return format(megaByte) + "MB"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            return format(gigaByte) + "GB"
        }
        return format(teraBytes) + "TB"
    }

    /**
     * A byte count as megabytes with two decimals and no unit: 12939264.0 gives "12.34".
     */
    fun getFormatSizeNo(size: Double): String = format(size / 1024 / 1024)

    private fun format(value: Double): String =
        BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
}
