package com.sx.aikeyboard.ui.register

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.widget.SText

// Label of the "next step" button
val `nextStepLambda`: @Composable RowScope.() -> Unit = {
    SText(
        text = "下一步",
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
    )
}
