/*
 * Builds styled text in a chain. append adds a part and records where it starts, each style call
 * spans from that start to the current end, and create puts the result on the TextView.
 */
package com.qs.clean.system.rubbishc.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Builds a TextView's text from parts; each style applies to the part appended just before it.
 */
class SpanUtils private constructor(private val textView: TextView) {

    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        // Only the latest start is remembered, so a style covers just the last append:
        // append("a").append("bc").setBold() bolds only bc.
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setBold(): SpanUtils {
        builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        textView.text = builder
        return builder
    }

    companion object {
        fun with(textView: TextView): SpanUtils = SpanUtils(textView)
    }
}
