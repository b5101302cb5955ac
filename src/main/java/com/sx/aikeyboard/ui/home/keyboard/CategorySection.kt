package com.sx.aikeyboard.ui.home.keyboard

/**
 * 分类数据类
 */
data class CategorySection(
    val title: String,
    val itemList: List<PinTopItem>
)
