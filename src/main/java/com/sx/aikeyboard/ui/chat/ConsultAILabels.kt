/*
 * Supplies the white 13 sp send label as a lambda with a RowScope receiver, for a row slot.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.widget.SText

internal fun getSendLabelLambda(): @Composable RowScope.() -> Unit = { sendLabelText() }

@Composable
internal fun RowScope.sendLabelText() {
    SText(text = "发送", fontSize = 13.sp, color = Color.White)
}
