/*
 * Drops the left, top and right system window insets before normal inset handling, so only the
 * bottom inset still pads this layout. Both the older Rect callback and the WindowInsets callback
 * apply the same rule.
 */
package com.sx.aikeyboard.view.widget

import android.content.Context
import android.graphics.Rect
import android.view.WindowInsets
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class CustomLinearLayout(context: Context?) : LinearLayout(context) {
    override fun fitSystemWindows(insets: Rect): Boolean {
        // The Rect is changed in place before the superclass reads it.
        insets.left = 0
        insets.top = 0
        insets.right = 0
        return super.fitSystemWindows(insets)
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        return super.onApplyWindowInsets(
            insets.replaceSystemWindowInsets(
                0,
                0,
                0,
                insets.getSystemWindowInsetBottom()
            )
        )
    }
}
