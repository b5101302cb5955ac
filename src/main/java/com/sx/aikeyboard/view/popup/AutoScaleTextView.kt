/*
 * Draws its text normally, except in Proportional mode when the single measured line is wider than
 * the space inside the padding. In that case the whole canvas is scaled down about the view's
 * centre so the line fits.
 */
package com.sx.aikeyboard.view.popup

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView

/** The label of TextPopupView: a TextView that shrinks its text to fit its width. */
class AutoScaleTextView(context: Context) : TextView(context) {

    enum class ScaleMode { None, Proportional }

    var scaleMode = ScaleMode.None

    override fun onDraw(canvas: Canvas) {
        val available = width - paddingLeft - paddingRight
        val textWidth = paint.measureText(text.toString())
        if (scaleMode == ScaleMode.Proportional && available > 0 && textWidth > available) {
            // Example: 200 px available and text 250 px wide gives a scale of 0.8 on both axes, so
            // the height shrinks too and the glyphs keep their proportions.
            val scale = available / textWidth
            canvas.save()
            canvas.scale(scale, scale, width / 2f, height / 2f)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}
