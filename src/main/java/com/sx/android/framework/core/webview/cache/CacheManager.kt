/*
 * Keeps one process-wide manager that owns a WebView cache folder and trims it in the background.
 * initialize builds the folder from the config's current cacheDir name, creates it and starts an
 * hourly loop. Call setCacheConfig first to use another folder name, because later calls only
 * change the expiry and size limits that each cleanup reads. All file work runs as coroutines on
 * the Default dispatcher, so the cleaning methods return before any file is removed.
 */
package com.sx.android.framework.core.webview.cache

import android.content.Context
import android.webkit.WebView
import com.sx.android.framework.core.webview.WebViewConfig
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * WebView缓存管理器（单例模式）
 */
class CacheManager private constructor() {
    
    /**
     * SupervisorJob keeps one failed cleanup from cancelling the hourly loop or the other launched
     * jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var cacheConfig: CacheConfig = CacheConfig.createEmpty()
    
    // 使用弱引用避免内存泄漏
    private var contextRef: WeakReference<Context>? = null
    
    /**
     * Null until initialize runs, and the cleanup methods do nothing while it is null.
     */
    private var cacheDir: File? = null
    
    companion object {
        @Volatile
        private var instance: CacheManager? = null
        
        fun getInstance(): CacheManager {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: CacheManager().also { instance = it }
            }
        }
    }
    
    /**
     * 初始化缓存管理器
     */
    fun initialize(context: Context, webViewConfig: WebViewConfig) {
        contextRef = WeakReference(context.applicationContext)
        // The folder name is read from cacheConfig at this moment, so setting a config after
        // initialize does not move the folder.
        cacheDir = File(context.cacheDir, cacheConfig.cacheDir)
        
        if (!cacheDir!!.exists()) {
            cacheDir!!.mkdirs()
        }
        
        // 启动缓存清理任务
        scheduleCleanup()
    }
    
    /**
     * 设置缓存配置
     */
    fun setCacheConfig(config: CacheConfig) {
        cacheConfig = config
    }
    
    /**
     * 应用缓存策略到WebView
     */
    fun applyCacheStrategy(webView: WebView, strategy: CacheStrategy) {
        webView.settings.cacheMode = strategy.getCacheMode()
    }
    
    /**
     * 清除WebView缓存
     */
    fun clearWebViewCache(context: Context) {
        // Returns at once. The first deletion removes the whole app cache directory, including the
        // configured folder, and any exception is only printed.
        scope.launch {
            try {
                // 清除应用缓存目录
                val cacheDir = context.cacheDir
                deleteRecursively(cacheDir)
                
                // 清除WebView数据
                val webViewCacheDir = File(context.cacheDir, "webview")
                deleteRecursively(webViewCacheDir)
                
                // 清除WebView数据目录
                val webStorageDir = File(context.applicationInfo.dataDir, "app_webview")
                deleteRecursively(webStorageDir)
                
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 清理过期缓存
     */
    fun cleanExpiredCache() {
        scope.launch {
            try {
                val dir = cacheDir ?: return@launch
                val currentTime = System.currentTimeMillis()
                
                // Only top-level entries are checked, by their last-modified time. For example,
                // with a 7-day expiry, an entry last changed 8 days ago is deleted.
                dir.listFiles()?.forEach { file ->
                    if (currentTime - file.lastModified() > cacheConfig.cacheExpireTime) {
                        file.delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 清理过大缓存
     */
    fun cleanOversizeCache() {
        scope.launch {
            try {
                val dir = cacheDir ?: return@launch
                val currentSize = calculateDirectorySize(dir)
                
                if (currentSize > cacheConfig.maxCacheSize) {
                    val files = dir.listFiles()?.sortedBy { it.lastModified() } ?: return@launch
                    var deletedSize = 0L
                    // Entries are taken oldest first. With maxCacheSize at 100 MB the target is 80
                    // MB, so at 120 MB in use, entries are removed until at least 40 MB is counted
                    // as deleted.
                    val targetSize = cacheConfig.maxCacheSize * 0.8 // 清理到80%
                    
                    for (file in files) {
                        // The check runs before each deletion, so the last entry removed can drop
                        // the total well below the target.
                        if (currentSize - deletedSize <= targetSize) {
                            break
                        }
                        deletedSize += if (file.isDirectory) calculateDirectorySize(file) else file.length()
                        deleteRecursively(file)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 获取缓存目录
     */
    fun getCacheDir(): File? {
        return cacheDir
    }
    
    /**
     * 计算缓存大小
     */
    suspend fun calculateCacheSize(context: Context): Long {
        return withContext(Dispatchers.Default) {
            try {
                // Rebuilds the path from the given context and the current config rather than
                // using the stored folder, so a folder that does not exist gives 0.
                val cacheDir = File(context.cacheDir, cacheConfig.cacheDir)
                calculateDirectorySize(cacheDir)
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        }
    }
    
    /**
     * 计算目录大小
     */
    private fun calculateDirectorySize(dir: File): Long {
        var size = 0L
        if (dir.exists()) {
            // listFiles returns null for a non-directory or on an I/O error, and that adds nothing
            // to the size.
            dir.listFiles()?.forEach { file ->
                size += if (file.isDirectory) {
                    calculateDirectorySize(file)
                } else {
                    file.length()
                }
            }
        }
        return size
    }
    
    /**
     * 递归删除目录
     */
    private fun deleteRecursively(dir: File?) {
        if (dir == null) return
        if (dir.exists()) {
            if (dir.isDirectory) {
                // Children are removed first because File.delete removes a directory only when it
                // is empty.
                dir.listFiles()?.forEach { file ->
                    if (file.isDirectory) {
                        deleteRecursively(file)
                    } else {
                        file.delete()
                    }
                }
            }
            dir.delete()
        }
    }
    
    /**
     * 启动定期清理任务
     */
    private fun scheduleCleanup() {
        scope.launch {
            while (true) {
                // The wait comes first, so the first cleanup runs one hour after initialize. The
                // two cleanups are launched but not awaited, so they run side by side, and the
                // loop ends only on cancellation.
                delay(60 * 60 * 1000) // 每小时清理一次
                cleanExpiredCache()
                cleanOversizeCache()
            }
        }
    }
}
