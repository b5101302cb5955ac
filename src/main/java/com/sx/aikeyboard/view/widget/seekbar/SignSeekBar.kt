/*
 * Draws a horizontal slider entirely from a config object: a track line, a highlighted segment
 * from the left end to the progress point, and a circular thumb at that point. Nothing is drawn
 * until applyConfig supplies a config, which also requests a relayout and a redraw.
 */
package com.sx.aikeyboard.view.widget.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import unnamed.SignSeekBarConfig

/** A seek bar drawn from the SignSeekBarConfig handed to applyConfig: track, highlight up to progress, thumb. */
class SignSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var config: SignSeekBarConfig? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun applyConfig(config: SignSeekBarConfig) {
        this.config = config
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val c = config ?: return
        // Both track ends are inset by the thumb radius so the thumb circle stays inside the
        // padding at either extreme.
        val left = paddingLeft + c.thumbRadius.toFloat()
        val right = width - paddingRight - c.thumbRadius.toFloat()
        val y = height / 2f
        val range = c.maxValue - c.minValue
        // Progress maps linearly onto the track: with min 0, max 100 and progress 25 on a track
        // from 10 to 210, x = 10 + 200 × 25 / 100 = 60. An empty or inverted range puts the thumb
        // at the left end.
        val x = if (range > 0) left + (right - left) * (c.progress - c.minValue) / range else left
        paint.strokeWidth = c.trackHeight.toFloat()
        paint.color = c.trackColor
        canvas.drawLine(left, y, right, y, paint)
        paint.color = c.highlightColor
        canvas.drawLine(left, y, x, y, paint)
        paint.color = c.thumbColor
        canvas.drawCircle(x, y, c.thumbRadius.toFloat(), paint)
    }
}
