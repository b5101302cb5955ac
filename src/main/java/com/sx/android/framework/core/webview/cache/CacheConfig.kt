/*
 * Holds immutable WebView cache settings, with sizes in bytes and expiry in milliseconds. The
 * factory methods return presets that override the size and expiry defaults, and CacheManager
 * reads the cacheDir, maxCacheSize and cacheExpireTime values.
 */
package com.sx.android.framework.core.webview.cache

/**
 * WebView缓存配置
 */
data class CacheConfig(
    val enableCache: Boolean = true,
    val cacheDir: String = "webview_cache",
    val maxCacheSize: Long = 100 * 1024 * 1024, // 100MB
    val cacheExpireTime: Long = 7 * 24 * 60 * 60 * 1000, // 7天
    val enableDiskCache: Boolean = true,
    val enableMemoryCache: Boolean = true,
    val memoryCacheSize: Long = 10 * 1024 * 1024 // 10MB
) {
    companion object {
        /**
         * 创建默认缓存配置
         */
        fun createDefault(): CacheConfig {
            return CacheConfig(
                maxCacheSize = 200 * 1024 * 1024, // 200MB
                cacheExpireTime = 30L * 24 * 60 * 60 * 1000, // 30天
                memoryCacheSize = 20 * 1024 * 1024 // 20MB
            )
        }
        
        /**
         * 创建临时缓存配置
         */
        fun createTemporary(): CacheConfig {
            return CacheConfig(
                maxCacheSize = 50 * 1024 * 1024, // 50MB
                cacheExpireTime = 24 * 60 * 60 * 1000, // 1天
                memoryCacheSize = 5 * 1024 * 1024 // 5MB
            )
        }
        
        /**
         * 创建空缓存配置
         */
        fun createEmpty(): CacheConfig {
            // Returns the constructor defaults unchanged: caching is enabled, with a 100 MB disk
            // limit, a 7-day expiry and a 10 MB memory limit.
            return CacheConfig()
        }
    }
}
