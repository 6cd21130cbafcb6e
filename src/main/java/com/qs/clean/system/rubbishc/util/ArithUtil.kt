package com.qs.clean.system.rubbishc.util

import java.math.BigDecimal
import java.math.RoundingMode

object ArithUtil {

    private const val DEF_DIV_SCALE = 10

    /**
     * Exact division, rounded half up to ten decimals.
     */
    fun div(v1: Double, v2: Double): Double =
        BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), DEF_DIV_SCALE, RoundingMode.HALF_UP).toDouble()
}
