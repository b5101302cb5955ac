/*
 * Shows the enter key as either a text label or an icon, one at a time: init inflates the layout
 * into this frame and keeps its text and image children, and each show method makes one child
 * visible and hides the other. updateForEditorInfo hands a fixed label to showText, whatever
 * EditorInfo it gets.
 */
package com.sx.aikeyboard.view.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.sx.ime.AppResources as R

@StabilityInferred(parameters = 0)
class EnterActionSwitcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView: TextView
    private val imageView: ImageView

    init {
        // The layout is attached to this frame first, so the two findViewById lookups below can
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.view_enter_action_switcher, this, true)
        textView = findViewById(R.id.tv_enter)
        imageView = findViewById(R.id.iv_enter)

    }

    fun updateForEditorInfo(editorInfo: EditorInfo?) {
        showText("确定")
    }


    fun showText(text: String) {
        textView.text = text
        textView.visibility = View.VISIBLE
        imageView.visibility = View.GONE
    }

    fun showImage(imageResId: Int) {
        imageView.setImageResource(imageResId)
        imageView.visibility = View.VISIBLE
        // GONE rather than INVISIBLE, so the hidden label takes no space next to the icon.
        textView.visibility = View.GONE
    }
}
