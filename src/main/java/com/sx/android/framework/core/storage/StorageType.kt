/*
 * Lists the four storage backends a caller can choose from.
 */
package com.sx.android.framework.core.storage

/**
 * 存储类型
 */
enum class StorageType {
    MMKV,
    SHARED_PREFS,
    FILE,
    MEMORY
}
