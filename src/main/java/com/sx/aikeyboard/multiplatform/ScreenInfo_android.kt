/*
 * Android screen values: zero default sizes, never a tablet, and pixel counts taken unchanged as
 * dp.
 */
package com.sx.aikeyboard.multiplatform

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val defaultWidth: Dp get() = 0.dp

val defaultHeight: Dp get() = 0.dp

fun isTablet(): Boolean = false

fun toDpWidth(px: Int): Dp = px.dp

fun toDpHeight(px: Int): Dp = px.dp
