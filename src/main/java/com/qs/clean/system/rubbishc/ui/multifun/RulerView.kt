package com.qs.clean.system.rubbishc.ui.multifun

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A ruler in real millimetres along the left edge (from the display's ydpi), with a longer tick
 * every 5 mm and a number every centimetre, plus a horizontal line through the point that
 * setLineXY gives (screen coordinates) and a marker at its x.
 */
class RulerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        strokeWidth = density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = 12 * density
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#1E88E5")
        strokeWidth = 1.5f * density
    }
    private val location = IntArray(2)
    private var lineX = -1f
    private var lineY = -1

    fun setLineXY(x: Float, y: Int) {
        lineX = x
        lineY = y
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pxPerMm = resources.displayMetrics.ydpi / 25.4f
        val shortTick = 10 * density
        val midTick = 16 * density
        val longTick = 24 * density
        var mm = 0
        while (mm * pxPerMm <= height) {
            val y = mm * pxPerMm
            val len = when {
                mm % 10 == 0 -> longTick
                mm % 5 == 0 -> midTick
                else -> shortTick
            }
            canvas.drawLine(0f, y, len, y, tickPaint)
            if (mm % 10 == 0 && mm > 0) {
                canvas.drawText((mm / 10).toString(), longTick + 4 * density, y + textPaint.textSize / 3, textPaint)
            }
            mm++
        }
        if (lineY >= 0) {
            // setLineXY takes screen coordinates; draw them in this view's own.
            getLocationOnScreen(location)
            val y = (lineY - location[1]).toFloat()
            val x = lineX - location[0]
            canvas.drawLine(0f, y, width.toFloat(), y, linePaint)
            canvas.drawCircle(x, y, 5 * density, linePaint)
        }
    }
}
