package com.sx.framework.kotlin.multiplatform.core.model.wrappers

/**
 * @Description 选中状态包装器
 */
data class SelectionWrapper<T>(
    val data: T,
    var isSelected: Boolean = false
)
