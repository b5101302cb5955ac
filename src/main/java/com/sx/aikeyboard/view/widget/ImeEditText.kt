/*
 * An EditText that tries to recolour its text cursor black when it is built, by reflecting into
 * TextView's private cursor fields, and that can put a string at the caret or over the current
 * selection. Any exception from the reflection is swallowed, so the default cursor stays in place.
 */
package com.sx.aikeyboard.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

/**
 * @description: 自定义EditText
 */
@StabilityInferred(parameters = 0)
class ImeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        tintCursorDrawable()
    }

    /**
     * 通过反射 mEditor 设置光标 Drawable 的颜色，失败时忽略
     */
    @SuppressLint("SoonBlockedPrivateApi")
    fun tintCursorDrawable() {
        try {
            val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            val resId = field.getInt(this)
            if (resId != 0) {
                val drawable =
                    ContextCompat.getDrawable(context, resId)
                // SRC_IN keeps the drawable's shape and paints it solid black.
                drawable?.setColorFilter(
                    Color.BLACK,
                    PorterDuff.Mode.SRC_IN
                ) // 设置颜色

                // The cursor drawable lives on the internal Editor object, not on TextView, so a
                // second lookup fetches that Editor and then its own field.
                val editorField = TextView::class.java.getDeclaredField("mEditor")
                editorField.isAccessible = true
                val editor = editorField[this]
                val cursorDrawableField =
                    editor.javaClass.getDeclaredField("mCursorDrawable")
                cursorDrawableField.isAccessible = true
                cursorDrawableField[editor] = arrayOf(drawable, drawable) // 设置光标的drawable
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 插入文字，有选中内容时替换选中内容，否则在光标处插入
     */
    fun insertText(content: String) {
        // The selection ends can come in either order, so min and max put them in order;
        // selectionStart 8 and selectionEnd 3 give start 3 and end 8, and those five characters
        // get replaced.
        val start = minOf(this.selectionStart, this.selectionEnd)
        val end = maxOf(this.selectionStart, this.selectionEnd)
        if (hasSelection(start, end)) {
            text?.replace(start, end, content)
        } else {
            // With no selection, start is the caret position, so the content goes in there.
            text?.insert(start, content)
        }
    }

    /**
     * True only for a non-empty range with valid indices; (3, 3) is a bare caret and (-1, -1)
     * means there is no selection.
     */
    fun hasSelection(start: Int, end: Int): Boolean {
        return start >= 0 && end > 0 && start != end
    }


}
