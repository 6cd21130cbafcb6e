package com.qs.clean.system.rubbishc.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    /**
     * Throws ParseException when the text does not match the pattern.
     */
    fun strToDate(str: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.getDefault()).parse(str)!!

    fun dateToStr(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
