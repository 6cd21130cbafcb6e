/*
 * A TextView that draws its text still, scrolls it as one line across the view, or fades it in and
 * out, according to the style number that setTypee stores. setTypee cancels any running animator,
 * then starts the one for the new style only while the view is attached. Otherwise
 * onAttachedToWindow starts it later, and onDetachedFromWindow cancels it. The scroll animator
 * only drives redraws, and onDraw reads its fraction to place the text. The flash animator changes
 * the view's alpha directly.
 */
package com.qs.clean.system.rubbishc.ui.multifun

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView

/**
 * The big subtitle's text: still (type 0), scrolling across the view from right to left (type 1)
 * or flashing (type 2).
 */
class FlashTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The values are 0 for still, 1 for scrolling and 2 for flashing. Any other value draws like
     * 0, because startEffects starts nothing for it.
     */
    private var type = 0
    private var scroller: ValueAnimator? = null
    private var flasher: ObjectAnimator? = null

    fun setTypee(type: Int) {
        this.type = type
        stopEffects()
        if (isAttachedToWindow) startEffects()
        invalidate()
    }

    /** Sets the text size in pixels. */
    fun setTextSize(px: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
    }

    private fun startEffects() {
        when (type) {
            1 -> scroller = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = SCROLL_MS
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { invalidate() }
                start()
            }
            2 -> flasher = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
                duration = FLASH_MS
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                start()
            }
        }
    }

    private fun stopEffects() {
        scroller?.cancel()
        scroller = null
        flasher?.cancel()
        flasher = null
        // A cancelled flash can stop at any alpha, so the view is made fully opaque again.
        alpha = 1f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (scroller == null && flasher == null) startEffects()
    }

    // The endless animators would otherwise keep the view and its screen alive.
    override fun onDetachedFromWindow() {
        stopEffects()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val anim = scroller
        if (type != 1 || anim == null) {
            super.onDraw(canvas)
            return
        }
        // One line that enters at the right edge and leaves past the left edge.
        val p = paint
        p.color = currentTextColor
        val s = text.toString()
        val textWidth = p.measureText(s)
        // x runs from width down to -textWidth as the fraction goes from 0 to 1. With width 1000
        // and text 200 wide, fraction 0.5 puts the text's left edge at 1000 - 0.5 * 1200 = 400.
        val x = width - anim.animatedFraction * (width + textWidth)
        // Ascent is negative, so subtracting half of descent + ascent from the middle puts the
        // baseline where the glyphs come out vertically centred.
        val y = height / 2f - (p.descent() + p.ascent()) / 2
        canvas.drawText(s, x, y, p)
    }

    companion object {
        private const val SCROLL_MS = 6000L
        private const val FLASH_MS = 500L
    }
}
