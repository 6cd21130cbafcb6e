/*
 * Draws a horizontal battery gauge in three layers: an outline bitmap at the top-left corner, a
 * rounded fill bar whose length follows progress, and a translucent bar over the rest of the
 * length. onMeasure records the view size. On each pass, onDraw derives from that size the inner
 * box and the width of one percent. setProgress clamps the value and asks for a redraw.
 */
package com.qs.clean.system.rubbishc.ui.multifun

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.qs.clean.system.rubbishc.R

class BatteryPower3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint=Paint()
    private val anPaint=Paint()
    private var progress = 50
    //最外层绘制圆角
    private var radiu=0f
    private var pinding=0f
    //外界绘制内容高度尺寸
    private var sumHeight = 0f
    //外界绘制内容宽度
    private var sumWidth = 0f
    //内层阴影绘制尺寸
    private var oval3: RectF? = null
    //阴影绘制宽度
    private var width=0f
    //阴影绘制高度
    private var height=0f
    //每个百分比宽度
    var spaceL=0f

    private var bgBitmap: Bitmap? = null

    init {
        // The corner radius and the inset from the view edges are converted from dp to pixels
        // once, here.
        radiu =dp2px(context,12f)
        pinding=dp2px(context,4f)

        paint.color=Color.parseColor("#FF00ff")
        paint.style=Paint.Style.FILL
        paint.isAntiAlias=true

        anPaint.color=Color.parseColor("#44FFFFFF")
        anPaint.style=Paint.Style.FILL
        anPaint.isAntiAlias=true
        bgBitmap=BitmapFactory.decodeResource(context.resources, R.mipmap.xx_battery_outline)
    }

    /**
     * Applies the screen density and then adds 0.5, so at density 2, 12 dp gives 24.5.
     */
    fun dp2px(context: Context, value: Float): Float {
        val r = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value,
            r.displayMetrics
        ) + 0.5f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bgBitmap!!,0f,0f,paint)
        // The box is inset by pinding on the left, top and bottom, but by radiu on the right. Take
        // a 200x60 view at density 2: it spans 8.5 to 175.5 across and 8.5 to 51.5 down, so width
        // is 167, height is 43 and spaceL is 1.67.
        oval3 = RectF(pinding, pinding, sumWidth-radiu, sumHeight-pinding)
        paint.shader= LinearGradient(pinding, pinding,pinding, sumHeight-pinding,
            Color.parseColor("#FDFEFF"),
            Color.parseColor("#ffffff"),
            Shader.TileMode.MIRROR
        )
        width=oval3!!.right-oval3!!.left
        height=oval3!!.bottom-oval3!!.top

        //每个百分比宽度
        spaceL=width/100

        val r = this.radiu
        val path = Path()

        // Each corner is clamped to at least zero and at most half the box width or height, so the
        // curves cannot overlap.
        var rt = if (r < 0) 0.00f else r
        var rb = if (r < 0) 0.00f else r
        rt = if (rt > width / 2) width / 2 else rt
        rb = if (rb > height / 2) height / 2 else rb

        val offsetW=width-2*rt
        val offsetH=height-2*rb
        path.moveTo(oval3!!.left + rb, oval3!!.top)
        path.rQuadTo(-rt, 0f, -rt, rb)
        path.rLineTo(0f, offsetH)
        path.rQuadTo(0f, rb, rt, rb)
        // Below 100 the right end is square. When both clamped corners equal radiu, the bar ends
        // at the box's left edge plus progress*spaceL. For example, 50 with spaceL 1.67 ends 83.5
        // px in.
        if(progress!=100){
            path.rLineTo(progress*spaceL-rt, 0f)
            path.rLineTo(0f, -height)
            path.rLineTo(-(progress*spaceL-rt), 0f)
        }else if(progress==100){
            path.rLineTo(offsetW, 0f)
            path.rQuadTo(rt, 0f, rt, -rb)
            path.rLineTo(0f, -offsetH)
            path.rQuadTo(0f, -rb, -rt, -rb)
            path.rLineTo(-offsetW, 0f)
        }

        path.close()
        canvas.drawPath(path, paint)

        val path1 = Path()
        // The unfilled remainder starts where the fill ends and is drawn with the translucent
        // anPaint. A full bar has none.
        path1.moveTo(oval3!!.left+progress*spaceL, oval3!!.top)
        path1.rLineTo(0f, height)
        // The remainder reaches the box's right edge with rounded corners of radius radiu. At
        // progress 50 it covers the other 50*1.67 = 83.5 px.
        path1.rLineTo((100-progress)*spaceL-radiu, 0f)
        path1.rQuadTo(radiu, 0f, radiu, -radiu)
        path1.rLineTo(0f, -(height-2*radiu))
        path1.rQuadTo(0f, -radiu, -radiu, -radiu)
        path1.rLineTo(-((100-progress)*spaceL-radiu), 0f)

        path1.close()
        if(progress!=100) canvas.drawPath(path1, anPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // These sizes are kept because onDraw rebuilds all of its geometry from them on every
        // pass.
        sumHeight = measuredHeight.toFloat()
        sumWidth = measuredWidth.toFloat()
    }

    fun setProgress(progress: Int) {
        // Values under 10 become 10, and 91 to 99 become 90. For example, 5 draws as 10 and 95
        // draws as 90, while 100 and anything above it pass through unchanged.
        this.progress =  if(progress<10){
            10
        }else if(91<=progress&&99>=progress){
            90
        }else progress

        invalidate()
    }
}
