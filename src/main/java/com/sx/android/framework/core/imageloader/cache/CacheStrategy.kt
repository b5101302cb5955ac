/*
 * An immutable set of image caching options: whether the memory cache is on, which Glide
 * DiskCacheStrategy applies, a flag for URL-only cache keys, a disk cache size that defaults to
 * 512 * 1024 * 1024 = 536,870,912 bytes, and an optional memory cache size that stays null unless
 * set.
 */
package com.sx.android.framework.core.imageloader.cache

import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 缓存策略配置
 */
data class CacheStrategy(
    /** 是否启用内存缓存 */
    val enableMemoryCache: Boolean = true,
    /** 磁盘缓存策略 */
    val diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC,
    /** 是否仅根据 URL 作为缓存 key */
    val useUrlOnlyCacheKey: Boolean = true,
    /** 自定义磁盘缓存大小（字节），默认 512MB */
    val diskCacheSize: Long = 512L * 1024 * 1024,
    /** 自定义内存缓存大小（字节） */
    val memoryCacheSize: Long? = null
) {
    /**
     * The presets set only the first three fields, so each keeps the default disk size and a null
     * memory size. NO_CACHE is the only one that also turns off URL-only keys, and DEFAULT equals
     * the constructor defaults.
     */
    companion object {
        /** 无缓存策略 */
        @JvmStatic
        val NO_CACHE = CacheStrategy(
            enableMemoryCache = false,
            diskCacheStrategy = DiskCacheStrategy.NONE,
            useUrlOnlyCacheKey = false
        )

        /** 内存缓存策略 */
        @JvmStatic
        val MEMORY_ONLY = CacheStrategy(
            enableMemoryCache = true,
            diskCacheStrategy = DiskCacheStrategy.NONE,
            useUrlOnlyCacheKey = true
        )

        /** 磁盘缓存策略 */
        @JvmStatic
        val DISK_ONLY = CacheStrategy(
            enableMemoryCache = false,
            diskCacheStrategy = DiskCacheStrategy.ALL,
            useUrlOnlyCacheKey = true
        )

        /** 内存+磁盘缓存策略 */
        @JvmStatic
        val ALL = CacheStrategy(
            enableMemoryCache = true,
            diskCacheStrategy = DiskCacheStrategy.ALL,
            useUrlOnlyCacheKey = true
        )

        /** 默认缓存策略 */
        @JvmStatic
        val DEFAULT = CacheStrategy()
    }
}
