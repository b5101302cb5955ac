/*
 * Builds three composable label contents for button-like rows; each getter returns a lambda that
 * just calls its matching RowScope extension, so a caller can pass it into a slot that expects a
 * RowScope receiver. The consult label pairs bold text with an arrow icon, while the other two are
 * single styled texts.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.widget.SText
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_question_arrow_right

internal fun getGoConsultLambda(): @Composable RowScope.() -> Unit = { goConsultRow() }

@Composable
internal fun RowScope.goConsultRow() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        SText(text = "去咨询", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // An empty content description leaves the arrow without a spoken label.
        Image(
            painter = painterResource(Res.drawable.ic_question_arrow_right),
            contentDescription = ""
        )
    }
}

internal fun getAddLabelLambda(): @Composable RowScope.() -> Unit = { addLabelText() }

@Composable
internal fun RowScope.addLabelText() {
    SText(text = "去添加", fontSize = 16.sp, color = Color.White)
}

internal fun getDirectConsultLambda(): @Composable RowScope.() -> Unit = { directConsultText() }

@Composable
internal fun RowScope.directConsultText() {
    // The colour literal is ARGB with alpha ff, so it is fully opaque.
    SText(text = "直接咨询", color = Color(0xffFF6F00), fontSize = 16.sp)
}
