/*
 * Implements ICacheManager as a process-wide singleton on top of Glide's shared instance. The
 * clear methods call Glide directly, the size methods read Glide's bitmap pool limit or walk the
 * disk cache folder, and pause and resume forward to the request manager for the given context.
 * The chosen CacheStrategy is kept in one mutable field. The suspend wrappers move blocking disk
 * work onto Dispatchers.IO.
 */
package com.sx.android.framework.core.imageloader.cache

import android.content.Context
import com.bumptech.glide.Glide
import com.sx.android.framework.core.imageloader.internal.ImageLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片缓存管理实现类
 */
object ImageCacheManager : ICacheManager {
    
    /**
     * Only setCacheStrategy writes this field and getCacheStrategy reads it, with no
     * synchronization.
     */
    private var cacheStrategy: CacheStrategy = CacheStrategy.DEFAULT
    
    override fun clearMemoryCache(context: Context) {
        ImageLogger.logCache("Clearing memory cache...")
        // Glide expects clearMemory on the main thread, so callers must invoke this from there.
        Glide.get(context).clearMemory()
        ImageLogger.logCache("Memory cache cleared")
    }
    
    override fun clearDiskCache(context: Context) {
        ImageLogger.logCache("Clearing disk cache...")
        // Glide expects clearDiskCache off the main thread, so callers should use
        // clearDiskCacheAsync or another background thread.
        Glide.get(context).clearDiskCache()
        ImageLogger.logCache("Disk cache cleared")
    }
    
    override fun clearUrlCache(context: Context, url: String) {
        // 清除全部缓存，而非仅该 URL 的缓存
        Glide.get(context).let { glide ->
            // 清除内存缓存
            glide.clearMemory()
            // 清除磁盘缓存（异步）
            Thread {
                // A plain new thread keeps the disk clear off the main thread, so this method
                // returns before the disk cache is actually empty.
                glide.clearDiskCache()
            }.start()
        }
    }
    
    override fun getDiskCacheSize(context: Context): Long {
        // Reads Glide's default disk cache folder under the app cache dir. If the folder is
        // missing, the size is 0.
        val cacheDir = File(context.cacheDir, "image_manager_disk_cache")
        return calculateDirSize(cacheDir).also {
            // Integer division truncates the logged value, so 1,572,864 bytes logs as 1MB.
            ImageLogger.logCache("Disk cache size: ${it / (1024 * 1024)}MB")
        }
    }
    
    override fun getMemoryCacheSize(context: Context): Long {
        // This is the bitmap pool's configured maximum, so it reports a capacity rather than
        // current usage.
        val maxMemory = Glide.get(context).bitmapPool.maxSize.toLong()
        ImageLogger.logCache("Memory cache size: ${maxMemory / (1024 * 1024)}MB")
        return maxMemory
    }
    
    override fun setCacheStrategy(strategy: CacheStrategy) {
        cacheStrategy = strategy
        ImageLogger.logInfo("Cache strategy updated: $strategy")
    }
    
    override fun getCacheStrategy(): CacheStrategy = cacheStrategy
    
    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }
    
    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }
    
    /**
     * 计算目录大小
     */
    private fun calculateDirSize(dir: File): Long {
        // Also covers a path that was deleted between calls. A plain file passes this check, but
        // listFiles then returns null and the method gives 0.
        if (!dir.exists()) return 0
        
        var size: Long = 0
        dir.listFiles()?.forEach { file ->
            size += if (file.isDirectory) {
                // Recursion adds the contents of nested folders to the running total.
                calculateDirSize(file)
            } else {
                file.length()
            }
        }
        return size
    }
    
    /**
     * 异步清除磁盘缓存
     */
    suspend fun clearDiskCacheAsync(context: Context) {
        // Running on the IO dispatcher satisfies Glide's rule that the disk clear must not run on
        // the main thread.
        withContext(Dispatchers.IO) {
            clearDiskCache(context)
        }
    }
    
    /**
     * 异步获取磁盘缓存大小
     */
    suspend fun getDiskCacheSizeAsync(context: Context): Long {
        return withContext(Dispatchers.IO) {
            getDiskCacheSize(context)
        }
    }
    
}
