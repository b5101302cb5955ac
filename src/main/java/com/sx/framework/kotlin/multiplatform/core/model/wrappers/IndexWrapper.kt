package com.sx.framework.kotlin.multiplatform.core.model.wrappers

/**
 * @Description 带索引的数据包装器
 */
data class IndexWrapper<T>(
    val data: T,
    var index: Int
)
