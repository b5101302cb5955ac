/*
 * Holds the image module's process-wide configuration and applies it once. initialize() checks a
 * volatile flag, then checks it again inside a lock. Only the first call stores the configuration,
 * configures ImageLogger and passes the cache strategy to ImageCacheManager. Later calls log a
 * warning and keep the first configuration. initializeWithBlock builds a configuration from a
 * Builder lambda and hands it to initialize(). Until initialization, getConfiguration() returns
 * DEFAULT.
 */
package com.sx.android.framework.core.imageloader

import android.content.Context
import com.sx.android.framework.core.imageloader.cache.ImageCacheManager
import com.sx.android.framework.core.imageloader.internal.ImageLogger

/**
 *
 * <pre>
 *     desc   : 图片模块初始化器 - 用于配置图片加载模块的全局设置
 * </pre>
 */
object ImageInitializer {

    /**
     * Volatile so the unlocked check sees a true written by another thread.
     */
    @Volatile
    private var isInitialized: Boolean = false

    @Volatile
    private var configuration: ImageModuleConfiguration = ImageModuleConfiguration.DEFAULT

    /**
     * 获取当前的配置对象
     * @return 当前配置
     */
    @JvmStatic
    fun getConfiguration(): ImageModuleConfiguration = configuration

    /**
     * 使用自定义配置初始化图片模块
     * @param context 应用上下文
     * @param config 配置对象
     */
    @JvmStatic
    fun initialize(context: Context, config: ImageModuleConfiguration) {
        // Fast path taken without the lock. A stale false only falls through to the locked check.
        if (isInitialized) {
            ImageLogger.logWarning("ImageInitializer already initialized, skipping.")
            return
        }

        // 加锁后再次检查，避免重复初始化
        synchronized(this) {
            // Second check inside the lock: when two threads both passed the first check, only the
            // one that enters first applies its config.
            if (!isInitialized) {
                configuration = config

                // 初始化日志配置
                ImageLogger.configure(config.logTag, config.isDebugMode)

                // 设置缓存策略
                ImageCacheManager.setCacheStrategy(config.cacheStrategy)

                // The flag is set only after both configure calls return. If either throws, the
                // flag stays false and a later initialize() call runs the steps again.
                isInitialized = true

                ImageLogger.logInfo("Image module initialized successfully")
                ImageLogger.logDebug("Configuration: debugMode=${config.isDebugMode}, " +
                        "cacheStrategy=${config.cacheStrategy}")
            }
        }
    }

    /**
     * 使用自定义配置函数初始化
     * @param context 应用上下文
     * @param configBlock 配置构建函数
     */
    @JvmStatic
    fun initializeWithBlock(context: Context, configBlock: (ImageModuleConfiguration.Builder.() -> Unit)) {
        // The block runs and a config is built even when the module is already initialized.
        // initialize() then discards that config.
        val builder = ImageModuleConfiguration.Builder()
        builder.configBlock()
        val config = builder.build()
        initialize(context, config)
    }

    /**
     * 是否已完成初始化
     */
    @JvmStatic
    fun isInitialized(): Boolean = isInitialized
}
