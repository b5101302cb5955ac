/*
 * Draws one dashed line using a Paint set up once in init from optional XML attributes, and onDraw
 * only chooses where the line goes.
 */
package com.sx.aikeyboard.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.sx.ime.AppResources as R

@StabilityInferred(parameters = 0)
class DashedLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 属性
    private var lineColor = Color.BLACK
    /**
     * Defaults to 5 px when the attribute is absent; getDimension turns dp or sp values from XML
     * into pixels.
     */
    private var strokeWidth = 5f
    private var gapWidth = 5f

    init {
        if (attrs != null) {
            // Runs only when the view is inflated from XML, so views built in code keep the
            // defaults. The TypedArray is recycled once its three values are read.
            val arr = context.obtainStyledAttributes(attrs, R.styleable.DashedLineView, 0, 0)
            lineColor = arr.getColor(R.styleable.DashedLineView_mLineColor, Color.BLACK)
            strokeWidth = arr.getDimension(R.styleable.DashedLineView_mLineStrokeWidth, 5f)
            gapWidth = arr.getDimension(R.styleable.DashedLineView_mLineGap, 5f)
            arr.recycle()
        }

        paint.setColor(lineColor)
        paint.setStrokeWidth(strokeWidth)
        paint.setStyle(Paint.Style.STROKE)
        // 实线长度为线宽, 空白长度为间隔
        val intervals = floatArrayOf(strokeWidth, gapWidth)
        // Phase 0 starts the pattern with a dash at the line's start; with stroke 5 and gap 5 this
        // gives a 5 px dash, then a 5 px gap, repeated.
        paint.setPathEffect(DashPathEffect(intervals, 0f))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A view at least as wide as it is tall draws a horizontal line through its vertical middle;
        // a taller view draws a vertical line through its horizontal middle.
        if (width >= height) {
            // With height 10 the line sits at y = 5, and the STROKE paint spreads its width evenly
            // around that centre.
            val centerY = height / 2f
            canvas.drawLine(0f, centerY, width.toFloat(), centerY, paint)
        } else if (height > 0) {
            val centerX = width / 2f
            canvas.drawLine(centerX, 0f, centerX, height.toFloat(), paint)
        }
    }
}
