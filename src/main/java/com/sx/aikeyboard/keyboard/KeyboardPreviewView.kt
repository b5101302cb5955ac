/*
 * Shows a preview of the text keyboard: it inflates the preview layout, gives a new TextKeyboard
 * the soft keyboard for the saved input mode, and sizes it to the key area. Each theme call
 * rebuilds everything first, then themes the new keyboard and sets the background.
 */
package com.sx.aikeyboard.keyboard

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.ime.AppResources as R
import unnamed.AiSessionManager
import unnamed.AppComponent
import unnamed.ImeInputMode
import unnamed.KeyboardLayout

/**
 * 键盘预览视图
 *
 */
class KeyboardPreviewView(context: Context) : RelativeLayout(context) {
    private var keyboard: TextKeyboard? = null

    init {
        rebuildView()
    }

    private fun rebuildView() {
        // Clearing children keeps only one preview after repeated rebuilds.
        removeAllViews()
        val view = LayoutInflater.from(context).inflate(
            R.layout.sdk_skb_preview,
            this, false
        )
        val contentLayout = view.findViewById<RelativeLayout>(R.id.skb_input_keyboard_view)
        keyboard = TextKeyboard(context)

        val aiSessionManager = AiSessionManager.instance
        // The saved input mode is masked with MASK_HIGH_BYTE before its soft keyboard is looked
        // up.
        val skb = aiSessionManager.getSoftKeyboard(
            AppComponent.instance.keyboardSettings.inputMode.value and ImeInputMode.MASK_HIGH_BYTE
        )
        keyboard!!.softKeyboard = skb

        contentLayout.addView(
            keyboard, LayoutParams(
                KeyboardLayout.instance.keyboardWidth,
                KeyboardLayout.instance.keyAreaHeight
            )
        )
        addView(view)
        contentLayout.requestLayout()
    }

    /**
     * Uses the given drawable rather than one derived from the theme.
     */
    fun applyThemeBackground(theme: Theme, drawable: Drawable) {
        rebuildView()
        if (keyboard != null) {
            keyboard!!.setTheme(theme)
        }
        background = drawable
    }


    fun setTheme(theme: Theme) {
        rebuildView()
        if (keyboard != null) {
            keyboard!!.setTheme(theme)
        }
        background = ThemeManager.themeSettings.backgroundOption.value.run {
            theme.backgroundDrawable(this)
        }
        // The size changes apply only if layout params already exist; the height adds bottomHeight
        // to the key area.
        layoutParams?.width = KeyboardLayout.instance.keyboardWidth
        layoutParams?.height =
            KeyboardLayout.instance.keyAreaHeight + KeyboardLayout.instance.bottomHeight
    }
}
