/*
 * Stateless WebView helpers: deleting on-disk WebView data, toggling content debugging, reading
 * the provider's version and default user agent, checking availability, and classifying or
 * formatting file URLs and sizes. Methods share no state and can be called in any order.
 * API-dependent ones branch on Build.VERSION.SDK_INT, and several catch exceptions and return a
 * fallback such as "Unknown" or false instead of throwing.
 */
package com.sx.android.framework.core.webview.util

import android.content.Context
import android.os.Build
import android.webkit.WebView

/**
 * WebView 工具类
 * 提供 WebView 常用的工具方法
 */
object WebViewUtil {

    /**
     * 清除 WebView 缓存
     *
     * @param context 上下文
     */
    fun clearWebViewCache(context: Context) {
        // One try covers all the steps, so an exception skips the deletions after it and is only
        // printed.
        try {
            // 清除 WebView 数据库
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")

            // 清除缓存目录
            val cacheDir = context.cacheDir
            // listFiles() is null for an unreadable directory; entries whose name contains
            // webview, in any case, are deleted with their contents.
            cacheDir.listFiles()?.forEach { file ->
                if (file.name.contains("webview", ignoreCase = true)) {
                    file.deleteRecursively()
                }
            }

            // 清除 webview 目录
            val webViewCacheDir = context.getDir("webview", Context.MODE_PRIVATE)
            // getDir creates this private directory if it is missing, then the whole tree is
            // removed.
            webViewCacheDir.deleteRecursively()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置 WebView 调试模式
     *
     * @param enabled 是否启用
     */
    fun setDebuggingEnabled(enabled: Boolean) {
        WebView.setWebContentsDebuggingEnabled(enabled)
    }

    /**
     * 获取 WebView 版本信息
     *
     * @param context 上下文
     * @return 版本信息
     */
    fun getWebViewVersion(context: Context): String {
        return try {
            // From API 26 the active provider is asked directly and may be null; earlier, a fixed
            // package name is looked up and a missing package throws, and both cases end in
            // "Unknown".
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WebView.getCurrentWebViewPackage()
            } else {
                context.packageManager.getPackageInfo("com.google.android.webview", 0)
            }
            packageInfo?.versionName ?: "Unknown"
        } catch (e: Exception) {
            "Unknown"
        }
    }

    /**
     * 获取 User Agent 字符串
     *
     * @param context 上下文
     * @return User Agent
     */
    fun getUserAgent(context: Context): String {
        return try {
            val webView = WebView(context)
            try {
                webView.settings.userAgentString
            } finally {
                // destroy runs in finally so the throwaway WebView is released even if reading
                // settings throws; a failure to build it falls back to the http.agent system
                // property.
                webView.destroy()
            }
        } catch (e: Exception) {
            System.getProperty("http.agent") ?: "Unknown"
        }
    }

    /**
     * 检查 WebView 是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    fun isWebViewAvailable(context: Context): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WebView.getCurrentWebViewPackage() != null
            } else {
                context.packageManager.getPackageInfo("com.google.android.webview", 0)
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 格式化文件大小
     *
     * @param size 文件大小（字节）
     * @return 格式化后的大小
     */
    fun formatFileSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var formatSize = size.toDouble()
        var index = 0

        // 1536 becomes 1.50 KB and 5 stays 5.00 B; the index cap keeps anything at or above 1024
        // TB in TB.
        while (formatSize >= 1024 && index < units.size - 1) {
            formatSize /= 1024
            index++
        }

        return String.format("%.2f %s", formatSize, units[index])
    }

    /**
     * 检查是否是图片文件
     *
     * @param url 文件 URL
     * @return 是否是图片
     */
    fun isImageFile(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false

        val imageExtensions = listOf(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp", ".svg")
        // Only the very end of the string is checked, so a trailing query or fragment gives false.
        return imageExtensions.any { url.endsWith(it, ignoreCase = true) }
    }

    /**
     * 检查是否是视频文件
     *
     * @param url 文件 URL
     * @return 是否是视频
     */
    fun isVideoFile(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false

        val videoExtensions = listOf(".mp4", ".avi", ".mkv", ".mov", ".wmv", ".flv", ".webm")
        return videoExtensions.any { url.endsWith(it, ignoreCase = true) }
    }

    /**
     * 获取文件扩展名
     *
     * @param url 文件 URL
     * @return 文件扩展名
     */
    fun getFileExtension(url: String?): String? {
        if (url.isNullOrEmpty()) return null

        val lastDotIndex = url.lastIndexOf('.')
        val lastSlashIndex = url.lastIndexOf('/')

        // The dot must follow the last slash: "a/b.png" gives png, "a.b/c" gives null, and
        // "x.png?v=1" gives png?v=1.
        return if (lastDotIndex > lastSlashIndex && lastDotIndex != -1) {
            url.substring(lastDotIndex + 1)
        } else {
            null
        }
    }

    /**
     * 检查特定功能是否支持
     *
     * @param feature 功能名称
     * @return 是否支持
     */
    fun isFeatureSupported(feature: String): Boolean {
        return try {
            // Only the API level is compared (24, 26 or 23 here); any other name returns false.
            when (feature) {
                "service_worker" -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                "safe_browsing" -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                "web_message" -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                "visual_state_callback" -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }
}
