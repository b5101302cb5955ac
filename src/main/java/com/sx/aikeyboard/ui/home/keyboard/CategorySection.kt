package com.sx.aikeyboard.ui.home.keyboard

/**
 * 分类数据类
 */
data class CategorySection(
    val name: String,
    val items: List<PinTopItem>
)
