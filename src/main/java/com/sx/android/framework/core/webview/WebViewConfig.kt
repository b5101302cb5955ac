package com.sx.android.framework.core.webview

import android.webkit.WebSettings

/**
 * WebView 配置项
 *
 * 用于统一管理 WebView 的各种配置参数，包括 JavaScript、缓存、存储等设置。
 *
 * @property enableJavaScript 是否启用 JavaScript（默认启用）
 * @property enableDomStorage 是否启用 DOM 存储（默认启用）
 * @property enableDatabaseStorage 是否启用数据库存储（默认启用）
 * @property cacheMode 缓存策略：LOAD_DEFAULT(默认)、LOAD_CACHE_ELSE_NETWORK(优先缓存)、LOAD_NO_CACHE(不使用缓存)、LOAD_CACHE_ONLY(仅使用缓存)
 * @property enableAppCache 是否启用应用缓存（默认启用，注意：AppCache API 在新版本中已移除）
 * @property appCachePath 应用缓存路径（注意：AppCache API 在新版本中已移除）
 * @property cacheSize 缓存大小（注意：AppCache API 在新版本中已移除）
 *
 * @property allowFileAccess 是否允许文件访问（默认禁用）
 * @property allowFileAccessFromFileURLs 是否允许 file:// URL 访问其他 file:// URL（默认禁用）
 * @property allowUniversalAccessFromFileURLs 是否允许跨域访问（默认禁用）
 * @property allowContentAccess 是否允许访问 content:// URL（默认启用）
 *
 * @property mediaPlaybackRequiresUserGesture 媒体播放是否需要用户手势（默认禁用）
 * @property supportZoom 是否支持缩放（默认启用）
 * @property builtInZoomControls 是否显示缩放控件（默认启用）
 * @property displayZoomControls 是否显示缩放控制按钮（默认禁用）
 * @property textZoom 文本缩放百分比（默认 100）
 *
 * @property standardFontFamily 标准字体（默认 sans-serif）
 * @property defaultFontSize 默认字体大小（默认 16）
 * @property defaultFixedFontSize 默认固定字体大小（默认 13）
 * @property minimumFontSize 最小字体大小（默认 8）
 *
 * @property blockNetworkImage 是否屏蔽网络图片（默认禁用）
 * @property blockNetworkLoads 是否屏蔽网络加载（默认禁用）
 * @property loadsImagesAutomatically 是否自动加载图片（默认启用）
 *
 * @property useWideViewPort 是否使用宽视口（默认启用）
 * @property loadWithOverviewMode 是否以概览模式加载（默认启用）
 * @property layoutAlgorithm 布局算法（默认 NARROW_COLUMNS）
 *
 * @property userAgentString 自定义 User-Agent（null 表示使用默认）
 * @property supportMultipleWindows 是否支持多窗口（默认禁用）
 * @property mixedContentMode 混合内容模式（默认 MIXED_CONTENT_NEVER_ALLOW）
 *
 * @property renderPriority 渲染优先级（默认 NORMAL）
 * @property enableSafeBrowsing 是否启用安全浏览（默认启用）
 *
 * @property enableJsBridge 是否启用 JsBridge 注入（默认启用）
 * @property jsBridgeName JsBridge 注入到 JavaScript 中的变量名（默认 "AndroidBridge"）
 */
data class WebViewConfig(
    // ===== JavaScript 和存储配置 =====
    val enableJavaScript: Boolean = true,
    val enableDomStorage: Boolean = true,
    val enableDatabaseStorage: Boolean = true,

    // ===== 缓存配置 =====
    val cacheMode: Int = WebSettings.LOAD_DEFAULT,
    @Suppress("DEPRECATION")
    @Deprecated("AppCache API has been removed in newer Android versions")
    val enableAppCache: Boolean = true,
    @Suppress("DEPRECATION")
    @Deprecated("AppCache API has been removed in newer Android versions")
    val appCachePath: String? = null,
    @Suppress("DEPRECATION")
    @Deprecated("AppCache API has been removed in newer Android versions")
    val cacheSize: Long = 50 * 1024 * 1024, // 50MB

    // ===== 文件访问配置 =====
    val allowFileAccess: Boolean = false,
    @Suppress("DEPRECATION")
    val allowFileAccessFromFileURLs: Boolean = false,
    @Suppress("DEPRECATION")
    val allowUniversalAccessFromFileURLs: Boolean = false,
    val allowContentAccess: Boolean = true,

    // ===== 媒体配置 =====
    val mediaPlaybackRequiresUserGesture: Boolean = false,
    val supportZoom: Boolean = true,
    val builtInZoomControls: Boolean = true,
    val displayZoomControls: Boolean = false,
    val textZoom: Int = 100,

    // ===== 字体配置 =====
    val standardFontFamily: String = "sans-serif",
    val defaultFontSize: Int = 16,
    val defaultFixedFontSize: Int = 13,
    val minimumFontSize: Int = 8,

    // ===== 图片和网络加载配置 =====
    val blockNetworkImage: Boolean = false,
    val blockNetworkLoads: Boolean = false,
    val loadsImagesAutomatically: Boolean = true,

    // ===== 视口配置 =====
    val useWideViewPort: Boolean = true,
    val loadWithOverviewMode: Boolean = true,
    val layoutAlgorithm: WebSettings.LayoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS,

    // ===== 其他配置 =====
    val userAgentString: String? = null,
    val supportMultipleWindows: Boolean = false,
    val mixedContentMode: Int = WebSettings.MIXED_CONTENT_NEVER_ALLOW,
    val renderPriority: WebSettings.RenderPriority = WebSettings.RenderPriority.NORMAL,
    val enableSafeBrowsing: Boolean = true,

    // ===== JsBridge 配置 =====
    val enableJsBridge: Boolean = true,
    val jsBridgeName: String = "AndroidBridge"
) {
    // These factories return immutable values. To change a single field, call copy(...) on a
    // result instead of repeating every argument.
    companion object {
        /**
         * 创建默认配置
         */
        fun defaultConfig(): WebViewConfig {
            // Each call builds a new instance. Because this is a data class, two results compare
            // equal with ==.
            return WebViewConfig()
        }

        /**
         * 创建支持缓存的配置
         */
        @Suppress("DEPRECATION")
        fun appCacheConfig(): WebViewConfig {
            // enableAppCache is already true by default, so the real change is cacheMode
            // LOAD_CACHE_ELSE_NETWORK. That mode uses cached resources even when they have expired
            // and goes to the network only on a miss. The @Suppress on the function is needed
            // because naming the @Deprecated parameter here would raise a warning.
            return WebViewConfig(
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK,
                enableAppCache = true
            )
        }

        /**
         * 创建支持高优先级渲染的配置
         */
        fun highPriorityConfig(): WebViewConfig {
            // Apart from renderPriority HIGH, this uses the same cache-first cacheMode as
            // appCacheConfig. The two image flags repeat their defaults, and because they are
            // passed explicitly they will not follow any later change to those defaults.
            return WebViewConfig(
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK,
                blockNetworkImage = false,
                loadsImagesAutomatically = true,
                renderPriority = WebSettings.RenderPriority.HIGH
            )
        }

        /**
         * 创建安全浏览配置
         */
        fun safeBrowsingConfig(): WebViewConfig {
            // All of these arguments repeat their default values. The file-access
            // flags and enableSafeBrowsing keep their defaults, and mixed content
            // stays MIXED_CONTENT_NEVER_ALLOW, so an HTTPS
            // page will not load HTTP subresources.
            return WebViewConfig(
                allowFileAccess = false,
                allowFileAccessFromFileURLs = false,
                allowUniversalAccessFromFileURLs = false,
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                enableSafeBrowsing = true
            )
        }
    }
}
