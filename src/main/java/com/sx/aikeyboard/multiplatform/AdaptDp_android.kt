package com.sx.aikeyboard.multiplatform

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The design value in dp, taken as it is, like toDpWidth and toDpHeight.
 */
fun adaptDp(value: Int): Dp = value.dp
