package com.sx.android.framework.core.storage

/**
 * 存储配置数据类
 */
data class StorageConfig(
    val type: StorageType,
    val name: String? = null,
    val encrypt: Boolean = false,
    val compress: Boolean = false,
    val maxSize: Int = 1000,
    val ttl: Long = -1,
    val namespace: String? = null
)
