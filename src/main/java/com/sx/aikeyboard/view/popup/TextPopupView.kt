/*
 * Builds an elevated popup that shows one centered, auto-scaling label. Its rounded background and
 * its colors come only from applyTheme.
 */
package com.sx.aikeyboard.view.popup

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.view
import unnamed.KeyboardLayout

class TextPopupView(override val ctx: Context) : Ui {
    var selectedKeyId: Long = -1
    override val root: FrameLayout

    /**
     * This is declared before init because property initializers run in order, and the root layout
     * adds this view.
     */
    val label = view(::AutoScaleTextView) {
        // The SP unit is multiplied by the context's current scaledDensity, which the screen
        // adapter may have replaced.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, KeyboardLayout.getInstance().rowHeight * 1.2F)
        scaleMode = AutoScaleTextView.ScaleMode.Proportional
    }

    init {
        root = frameLayout {
            // The shadow follows the background's outline, so its rounded shape comes from the
            // drawable set in applyTheme.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            elevation = ScreenAdaptationUtils.dpToPx(2F).toFloat()
            add(label, lParams {
                gravity = Gravity.CENTER
            })
        }
    }

    fun applyTheme(theme: Theme, radius: Float) {
        root.background = GradientDrawable().apply {
            cornerRadius = radius
            setColor(theme.popupBackgroundColor)
        }
        label.setTextColor(theme.keyTextColor)
    }

    fun setLabelText(text: String) { label.text = text }
}
