/*
 * Draws a single line of text as a selectable chip shape. The drawn text is always text, while
 * getLabel reports itemId. measure sizes the chip from the text width plus horizontal padding, and
 * from the font size plus top and bottom padding. draw centres the text horizontally and
 * vertically within the padded area, and turns it black when selected. The whole rectangle counts
 * as a hit.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.sx.aikeyboard.view.adaptation.ViewScreenAdapter

/**
 * 文本胶囊样式项
 *
 * - 绘制的文字始终为 text
 * - 未指定 id 时，id 与 text 相同
 */
class TextChipItem(val text: String, val itemId: String = text) : KeyShape() {

    override fun getLabel(): String = itemId
    override fun getStyle(): ItemType = ItemType.TEXT

    private val textSize = spToPx(13f)
    private val textColor = Color.parseColor("#1C1C1E")
    private val paddingH = dpToPx(6f)
    private val paddingTop = dpToPx(6f)
    private val paddingBottom = dpToPx(5f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = this@TextChipItem.textSize
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        textAlign = Paint.Align.CENTER
    }

    private fun dpToPx(dp: Float): Float = ViewScreenAdapter.getInstance().dpToPx(dp).toFloat()
    fun spToPx(sp: Float): Float = ViewScreenAdapter.getInstance().spToPx(sp).toFloat()

    override fun measure(maxWidth: Int, maxHeight: Int): Pair<Int, Int> {
        // The text width is truncated to an Int before the float padding is added. For example,
        // 40.7 px of text with paddingH 9 px gives 40 + 18 = 58. The height uses the nominal
        // textSize rather than font metrics.
        val w = paint.measureText(text).toInt() + paddingH * 2
        val h = (textSize + paddingTop + paddingBottom).toInt()
        return w.toInt() to h.toInt()
    }

    override fun draw(
        c: Canvas,
        rect: RectF,
        selected: Boolean,
        progress: Float
    ) {
        val rectY = rect.height()
        // The paint is shared across draws, so the colour is set on every call. This keeps a
        // deselected chip from staying black.
        paint.color = if (selected) Color.BLACK else textColor
        val fontMetrics = paint.fontMetrics
        val textAreaHeight = rectY - paddingTop - paddingBottom
        // The baseline sits at the centre of the padded area, minus half of ascent plus descent;
        // ascent is negative, so this moves the baseline down. For example: top 0, height 50,
        // paddingTop 9, paddingBottom 7.5 gives an area of 33.5 centred at 25.75. With ascent −12
        // and descent 3, the baseline is 25.75 + 4.5 = 30.25.
        val baseLine = rect.top + paddingTop + textAreaHeight / 2f - (fontMetrics.descent + fontMetrics.ascent) / 2f
        c.drawText(text, rect.centerX(), baseLine, paint)
    }

    override fun hitTest(x: Float, y: Float, rect: RectF): Boolean {
        // Padding is part of the tappable area, because the full rectangle is tested.
        return rect.contains(x, y)
    }
}
