/*
 * Holds the sizing and idle-age limits that the pool reads on release, acquire and maintenance.
 * The init block rejects invalid combinations, and the companion offers three preset sizes.
 */
package com.sx.android.framework.core.webview.pool

/**
 * WebView池配置
 *
 * @param maxPoolSize 最大池大小
 * @param minPoolSize 最小池大小（预热时创建）
 * @param maxIdleTime 最大空闲时间（毫秒）
 * @param enablePreload 是否启用预加载
 */
data class WebViewPoolConfig(
    val maxPoolSize: Int = 5,
    val minPoolSize: Int = 2,
    val maxIdleTime: Long = 5 * 60 * 1000L, // 5分钟
    val enablePreload: Boolean = true
) {
    /**
     * All presets keep the default idle time and preload setting, and each one passes the init
     * checks.
     */
    companion object {
        /**
         * 默认配置
         */
        fun createDefault(): WebViewPoolConfig = WebViewPoolConfig()

        /**
         * 大池配置
         */
        fun createLarge(): WebViewPoolConfig = WebViewPoolConfig(
            maxPoolSize = 10,
            minPoolSize = 3
        )

        /**
         * 小池配置
         */
        fun createSmall(): WebViewPoolConfig = WebViewPoolConfig(
            maxPoolSize = 3,
            minPoolSize = 1
        )
    }

    /**
     * An invalid combination throws IllegalArgumentException at construction, for example
     * minPoolSize 3 with maxPoolSize 2.
     */
    init {
        require(maxPoolSize > 0) { "maxPoolSize must be greater than 0" }
        require(minPoolSize >= 0) { "minPoolSize must be non-negative" }
        require(minPoolSize <= maxPoolSize) { "minPoolSize must be less than or equal to maxPoolSize" }
        require(maxIdleTime > 0) { "maxIdleTime must be greater than 0" }
    }
}
