/*
 * Pairs each preload mode with a Glide disk cache strategy and request priority. Callers read them
 * through the two getters, and defaultStrategy gives the DEFAULT entry.
 */
package com.sx.android.framework.core.imageloader

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 预加载策略：决定预加载请求的磁盘缓存策略和优先级
 */
enum class PreloadStrategy(
    private val diskCacheStrategy: DiskCacheStrategy,
    private val priority: Priority
) {
    /** 默认：自动磁盘缓存，普通优先级 */
    DEFAULT(DiskCacheStrategy.AUTOMATIC, Priority.NORMAL),

    /** 仅预下载到磁盘，低优先级 */
    DISK_ONLY(DiskCacheStrategy.ALL, Priority.LOW);

    fun getDiskCacheStrategy(): DiskCacheStrategy = diskCacheStrategy

    fun getPriority(): Priority = priority

    companion object {
        @JvmStatic
        fun defaultStrategy(): PreloadStrategy = DEFAULT
    }
}
