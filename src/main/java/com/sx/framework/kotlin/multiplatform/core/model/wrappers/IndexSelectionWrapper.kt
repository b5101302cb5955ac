package com.sx.framework.kotlin.multiplatform.core.model.wrappers

/**
 * @Description 带索引的选中包装器
 */
data class IndexSelectionWrapper<T>(
    val data: T,
    var index: Int,
    var isSelected: Boolean = false
)
