/*
 * Draws a horizontal progress bar: a full-width rounded track in one color, with a rounded
 * gradient segment over it whose length follows progress. The Canvas fills the Column, which fills
 * the caller's width, so the bar's thickness is whatever height the modifier gives.
 */
package com.sx.aikeyboard.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap

/**
 * progress is read on a 0–100 scale rather than 0–1, and it is not clamped; for example, 40f on a
 * 200px-wide canvas ends the fill at x = 80.
 */
@Composable
fun CustomLinearProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    color: Color = Color.LightGray,
    colors: List<Color> = listOf(Color.Cyan, Color.Blue)
) {
    // 直接使用Canvas来绘制进度条
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val width = size.width
            val height = size.height
            // Each line runs along the vertical center with a stroke as thick as the canvas, so it
            // covers the full height. The round caps reach half the height past each end.
            val centerY = height / 2

            // 绘制进度条的背景
            drawLine(
                color = color,
                start = Offset(0f, centerY),
                end = Offset(width, centerY),
                strokeWidth = height,
                cap = StrokeCap.Round
            )

            // 绘制带有渐变效果的进度条
            drawLine(
                brush = Brush.horizontalGradient(colors),
                start = Offset(0f, centerY),
                end = Offset(width * (progress / 100), centerY),
                strokeWidth = height,
                cap = StrokeCap.Round
            )
        }
    }
}
