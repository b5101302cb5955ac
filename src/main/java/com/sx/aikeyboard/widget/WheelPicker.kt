package com.sx.aikeyboard.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 滚轮的透明占位项
 */
@Composable
fun LazyItemScope.WheelSpacerItem() {
    // The fixed 50.dp height sets the slot size. The empty, transparent text never changes how the
    // row looks.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp), // 透明占位，不显示任何内容
        contentAlignment = Alignment.Center
    ) {
        // 空白占位
        SText(
            text = "",
            color = Color.Transparent,
            fontSize = 21.sp
        )
    }
}

@Composable
fun LazyItemScope.WheelSpacerItemAlt() {
    // Same layout as WheelSpacerItem. Keep both heights equal so the two spacers take identical
    // space.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp), // 透明占位，不显示任何内容
        contentAlignment = Alignment.Center
    ) {
        // 空白占位
        SText(
            text = "",
            color = Color.Transparent,
            fontSize = 21.sp
        )
    }
}
