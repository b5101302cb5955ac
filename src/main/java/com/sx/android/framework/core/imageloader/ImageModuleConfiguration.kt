/*
 * Immutable settings for the image module: debug flag, cache strategy and log tag. The DEFAULT and
 * DEBUG presets differ only in isDebugMode. Builder exposes mutable vars with the same defaults,
 * for lambda-style setup in ImageInitializer.initializeWithBlock, and build() copies them into a
 * new instance.
 */
package com.sx.android.framework.core.imageloader

import com.sx.android.framework.core.imageloader.cache.CacheStrategy

/**
 * 纯数据类 - 图片模块配置数据
 */
data class ImageModuleConfiguration(
        val isDebugMode: Boolean = false,
        val cacheStrategy: CacheStrategy = CacheStrategy.DEFAULT,
        val logTag: String = "ImageFramework"
) {

    companion object {
        /**
         * 默认配置
         */
        @JvmStatic
        val DEFAULT: ImageModuleConfiguration = ImageModuleConfiguration(false, CacheStrategy.DEFAULT)

        /**
         * 调试配置
         */
        @JvmStatic
        val DEBUG: ImageModuleConfiguration = ImageModuleConfiguration(true, CacheStrategy.DEFAULT)
    }

    /**
     * 自定义构建者类，提供Java友好的API
     */
    class Builder {
        /**
         * These defaults match the constructor's, so an empty builder block builds a config equal
         * to DEFAULT.
         */
        var isDebugMode: Boolean = false
        var cacheStrategy: CacheStrategy = CacheStrategy.DEFAULT
        var logTag: String = "ImageFramework"

        /**
         * 构建配置实例
         */
        fun build(): ImageModuleConfiguration = ImageModuleConfiguration(
                isDebugMode = isDebugMode,
                cacheStrategy = cacheStrategy,
                logTag = logTag
        )
    }
}
