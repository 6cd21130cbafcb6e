/*
 * Draws a speed gauge as a grey 270 degree track with a blue arc over it and the speed written in
 * the middle. The arc covers log10(1 + KB/s) as a share of log10(1 + 102400). setCreditValue
 * stores the value and invalidates the view, and onDraw rebuilds the oval from the current size on
 * each draw.
 */
package com.qs.clean.system.rubbishc.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import java.util.Locale
import kotlin.math.log10
import kotlin.math.min

/**
 * Speed gauge: a 270 degree arc whose filled part grows with the live download speed (KB/s) on a
 * log scale up to 100 MB/s, with the speed written in the middle.
 */
class SpeedTestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val stroke = 12 * density
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#DDE3EA")
    }
    private val fgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#1E88E5")
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#1E88E5")
        textAlign = Paint.Align.CENTER
        textSize = 22 * density
    }
    private val oval = RectF()
    private var kbPerSecond = 0L

    /** The live download speed in KB/s. */
    fun setCreditValue(value: Long) {
        kbPerSecond = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = min(width, height).toFloat()
        val half = stroke / 2
        val left = (width - size) / 2 + half
        val top = (height - size) / 2 + half
        // The oval is the largest centred square, inset by half the stroke on each side so the
        // thick round-capped arc is not clipped at the edges.
        oval.set(left, top, left + size - stroke, top + size - stroke)
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, bgPaint)
        val v = kbPerSecond.coerceIn(0L, MAX_KB)
        // Values are clamped to 0..102400, so the fraction stays in 0..1. For example, 1023 KB/s
        // gives log10(1024)/log10(102401) ≈ 3.01/5.01 ≈ 0.60, which fills about 162 of the 270
        // degrees.
        val fraction = (log10(1.0 + v) / log10(1.0 + MAX_KB)).toFloat()
        if (fraction > 0f) {
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * fraction, false, fgPaint)
        }
        // The label uses the unclamped value, so 1023 shows "1023 KB/s" and 1536 shows "1.50
        // MB/s". Locale.US keeps the decimal point a dot.
        val label = if (kbPerSecond < 1024) {
            "$kbPerSecond KB/s"
        } else {
            String.format(Locale.US, "%.2f MB/s", kbPerSecond / 1024.0)
        }
        // Moving the baseline down by half of (ascent + descent) centres the glyphs' height on the
        // view's middle, since ascent is negative.
        canvas.drawText(label, width / 2f, height / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
    }

    companion object {
        /**
         * Angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 ends at 45,
         * leaving the gap at the bottom.
         */
        private const val START_ANGLE = 135f
        private const val SWEEP_ANGLE = 270f
        // 100 MB/s
        private const val MAX_KB = 100L * 1024
    }
}
