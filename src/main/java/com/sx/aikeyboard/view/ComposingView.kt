/*
 * Draws the current composing string in a single-line strip and hides the strip when that string
 * is blank. updateVisibility pulls the text from CandidateRepository and requests layout and
 * redraw, so it must be called for new text to appear. onMeasure sizes the width to the text that
 * will be drawn and the height to the layout's halfHeight. drawComposingText renders the text,
 * replacing the head of long text with an ellipsis, and applyTheme swaps the text and background
 * colors.
 */
package com.sx.aikeyboard.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import unnamed.CandidateRepository
import unnamed.KeyboardLayout

class ComposingView(context: Context) : View(context) {

    private val paint = Paint()
    private var text = ""
    /**
     * Read once in init, after the 12sp text size is set, so the baseline below matches that size;
     * changing textSize later would leave it stale.
     */
    private val fontMetrics: Paint.FontMetricsInt

    companion object {
        const val ELLIPSIS = "…"
        const val TEXT_START_OFFSET = 5
        const val MAX_TEXT_LENGTH = 50
    }

    init {
        paint.color = ThemeManager.currentTheme().keyTextColor
        paint.isAntiAlias = true

        paint.textSize = ScreenAdaptationUtils.spToPx(12f).toFloat()
        fontMetrics = paint.fontMetricsInt
        measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(ScreenAdaptationUtils.dpToPx(10f), 0, ScreenAdaptationUtils.dpToPx(10f), 0)
    }

    fun redraw() {
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        drawComposingText(canvas)
    }


    fun applyTheme(theme: Theme) {
        paint.color = theme.keyTextColor
        setBackgroundColor(theme.barColor)
    }


    /**
     * 绘制悬浮的输入框的原始内容
     *
     * @param canvas 画布，用于绘制当前输入框或候选等
     */
    private fun drawComposingText(canvas: Canvas) {
        val baseX = (paddingLeft + TEXT_START_OFFSET).toFloat()
        // fontMetrics.top is negative, so subtracting it puts the baseline low enough that the
        // tallest glyphs start at paddingTop.
        val baseY = (paddingTop - fontMetrics.top).toFloat()

        if (text.length > MAX_TEXT_LENGTH) {
            // 保留末尾部分，为省略号留出位置
            val len = text.length - MAX_TEXT_LENGTH + 3

            text = text.substring(len, text.length)
            canvas.drawText(ELLIPSIS + text, 0, (ELLIPSIS + text).length, baseX, baseY, paint)
        } else if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, 0, text.length, baseX, baseY, paint)
        }
    }

    /**
     * 主要用来设置拼音或者预编辑的字符串的内容，以及根据当前长度设置悬浮窗口的显示与隐藏，再完成视图的重绘与更新视图
     */

    fun updateVisibility() {
        text = CandidateRepository.getComposingText()
        // Whitespace-only text also counts as blank. INVISIBLE keeps the view in the layout, but
        // onMeasure gives it width 0 in that case.
        if (text.isBlank()) {
            visibility = INVISIBLE
        } else {
            visibility = VISIBLE
            requestLayout()
            invalidate()
        }
    }


    /**
     * 测量视图的尺寸
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height: Int = KeyboardLayout.getInstance().halfHeight
        val width: Int = if (text.isBlank()) {
            0
        } else {
            var shown = text
            if (text.length > MAX_TEXT_LENGTH) {
                // Measuring uses the same ellipsis and tail that drawing shows, leaving text whole.
                shown = ELLIPSIS + text.substring(text.length - MAX_TEXT_LENGTH + 3)
            }
            (paddingLeft + paddingRight + TEXT_START_OFFSET * 2 + paint.measureText(shown, 0, shown.length)).toInt()
        }

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

}
