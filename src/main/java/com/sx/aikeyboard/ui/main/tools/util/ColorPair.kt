package com.sx.aikeyboard.ui.main.tools.util

/**
 * 颜色对
 */
data class ColorPair(
    val background: String,    // 背景色
    val text: String,           // 文字颜色
    val backgroundRes: String   // 背景资源名称
)
