/*
 * Sets Glide's global options when Glide builds itself. applyOptions reads the cache strategy from
 * ImageCacheManager and sizes the internal-storage disk cache from it, falling back to 512MB when
 * that size is not positive. It installs an LRU memory cache only for a positive configured size,
 * and it limits Glide's own logging to errors. The strategy is read only at this point, so it must
 * be in place before Glide is first used. registerComponents only logs, and manifest parsing is
 * turned off.
 */
package com.sx.android.framework.core.imageloader.module

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.sx.android.framework.core.imageloader.cache.CacheStrategy
import com.sx.android.framework.core.imageloader.cache.ImageCacheManager
import com.sx.android.framework.core.imageloader.internal.ImageLogger

/**
 * Glide 配置模块
 * 
 * 使用 @GlideModule 注解自动注册，在应用启动时被 Glide 自动加载
 * 配置 Glide 的全局设置，如缓存大小、内存限制等
 */
@GlideModule
class ImageGlideModule : AppGlideModule() {
    
    companion object {
        private const val TAG = "ImageGlideModule"
        
        /**
         * 默认磁盘缓存大小（字节）
         */
        private const val DEFAULT_DISK_CACHE_SIZE = 512L * 1024L * 1024L // 512MB
        
        /**
         * 默认内存缓存大小（字节）
         */
        private const val DEFAULT_MEMORY_CACHE_SIZE = 0L
    }
    
    /**
     * 应用配置
     * 
     * 在此方法中配置 Glide 的全局设置，如缓存大小、内存限制等
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        
        // 从缓存管理器获取缓存策略（支持动态配置）
        val cacheStrategy: CacheStrategy = ImageCacheManager.getCacheStrategy()
        
        // 设置磁盘缓存大小
        val diskCacheSize = if (cacheStrategy.diskCacheSize > 0) {
            cacheStrategy.diskCacheSize
        } else {
            // Any size of zero or less selects this default; for example, 0 gives 512 * 1024 *
            // 1024 = 536870912 bytes.
            DEFAULT_DISK_CACHE_SIZE
        }
        
        val diskCacheFactory = InternalCacheDiskCacheFactory(
            context,
            diskCacheSize
        )
        builder.setDiskCache(diskCacheFactory)
        
        // 设置内存缓存大小（如果配置了）
        cacheStrategy.memoryCacheSize?.let { memorySize ->
            if (memorySize > 0) {
                // A null, zero or negative size skips this call and leaves Glide's own default
                // memory cache in place.
                builder.setMemoryCache(LruResourceCache(memorySize))
            }
        }
        
        // 配置日志级别
        builder.setLogLevel(
            Log.ERROR
        )
        
        // Integer division truncates, so 100663296 bytes prints as 96MB and anything under 1MB
        // prints as 0MB. Like all ImageLogger output, this line appears only in debug mode.
        ImageLogger.logInfo("Glide initialized with diskCacheSize: ${diskCacheSize / 1024 / 1024}MB")
        ImageLogger.logDebug("Cache strategy: $cacheStrategy")
    }
    
    /**
     * 注册组件
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        
        ImageLogger.logDebug("Glide components registered")
    }
    
    /**
     * 是否启用清单解析
     * 如果不需要从 AndroidManifest.xml 读取配置，返回 false
     */
    override fun isManifestParsingEnabled(): Boolean {
        // Returning false means Glide does not look for modules declared in AndroidManifest.xml.
        return false
    }
}
