/*
 * Window insets for bottom sheets: all three factories return zero on every side, so sheets using
 * any of them add no inset padding.
 */
package com.sx.aikeyboard.widget.bottomsheet

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable

/**
 * 创建不同的 BottomSheet 窗口属性
 */
object BottomSheetPropertiesFactory {

    @Composable
    fun createDefault(): WindowInsets = WindowInsets(0, 0, 0, 0)

    @Composable
    fun createFullScreen(): WindowInsets = WindowInsets(0, 0, 0, 0)

    @Composable
    fun createWithoutBottomInsets(): WindowInsets = WindowInsets(0, 0, 0, 0)
}
