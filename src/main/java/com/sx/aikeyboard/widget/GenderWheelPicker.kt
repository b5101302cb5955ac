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
 * 性别滚轮的透明占位项
 */
@Composable
fun LazyItemScope.GenderWheelSpacerItem() {
    // The fixed 50.dp height alone sets this slot's size. The empty text in a transparent color at
    // 21.sp draws nothing, so the item is a blank row of constant height.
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

/**
 * 性别滚轮的另一个透明占位项
 */
@Composable
fun LazyItemScope.GenderWheelSpacerItemAlt() {
    // Same layout as GenderWheelSpacerItem. Changing the 50.dp height in only one of the two makes
    // the spacers differ in size.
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
