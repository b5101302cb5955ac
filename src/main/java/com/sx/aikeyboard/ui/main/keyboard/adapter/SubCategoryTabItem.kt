package com.sx.aikeyboard.ui.main.keyboard.adapter

import com.sx.aikeyboard.ui.main.keyboard.model.FunctionSubCategory

/**
 * 子分类Tab数据模型
 */
data class SubCategoryTabItem(
    val categoryName: String,  // 子分类名称
    val subCategory: FunctionSubCategory   // 对应的子分类
)
