/*
 * Holds one lazily created UploadManager that checks upload requests and forwards them to an
 * UploadHandler. ensureInitialized creates the handler once under a lock, first checking that the
 * upload context has an application, and each upload call runs it before touching the handler. A
 * request passes content validity, then platform support, then the handler's upload; the first
 * failing check reports through the callback and stops.
 */
package com.sx.framework.kotlin.multiplatform.upload.manager

import com.sx.framework.kotlin.multiplatform.upload.builder.UploadBuilder
import com.sx.framework.kotlin.multiplatform.upload.config.UploadConfig
import com.sx.framework.kotlin.multiplatform.upload.config.UploadPlatform
import com.sx.framework.kotlin.multiplatform.upload.content.UploadContent
import com.sx.framework.kotlin.multiplatform.upload.result.UploadCallback
import com.sx.framework.kotlin.multiplatform.upload.result.UploadError
import kotlin.jvm.Synchronized

/**
 * 图片上传管理器
 */
class UploadManager private constructor() {

    /** 上传处理器 - 确保只初始化一次 */
    private var uploadHandler: UploadHandler? = null

    /**
     * The lock ensures concurrent first calls create only one handler. If checkContextInitialized
     * throws, the field stays null, so a later call tries again.
     */
    @Synchronized
    fun ensureInitialized() {
        if (uploadHandler == null) {
            val handler = newHandler()
            // 提前检查 Context 是否初始化
            checkContextInitialized(handler)
            uploadHandler = handler
        }
    }

    companion object {
        /** 单例实例 - 懒加载，只初始化一次 */
        val INSTANCE: UploadManager by lazy {
            // The constructor is private, so this lazy, by default synchronized, property is the
            // only source of instances.
            UploadManager()
        }

        /**
         * 获取共享的单例实例
         */
        fun getSharedInstance(): UploadManager = INSTANCE

        /**
         * Builder 模式入口
         */
        fun builder(): UploadBuilder = newBuilder()
    }

    /**
     * 通过指定的平台上传内容
     */
    fun uploadWithPlatform(
        platform: UploadPlatform,
        content: UploadContent,
        config: UploadConfig,
        callback: UploadCallback? = null
    ) {
        // This may throw IllegalStateException before any callback runs, when no application has
        // been set.
        ensureInitialized()
        if (!content.isValid()) {
            callback?.onFailure(platform, UploadError.CONTENT_INVALID, "上传内容无效")
            return
        }

        // 2. 检查平台支持情况
        if (!uploadHandler!!.canHandle(platform, content)) {
            // Reached for CUSTOM, because canHandle rejects every content kind on that platform.
            callback?.onFailure(
                platform,
                UploadError.PLATFORM_NOT_SUPPORTED,
                "平台不支持该内容类型"
            )
            return
        }

        // 3. 执行上传
        uploadHandler!!.upload(platform, content, config, callback)
    }

    /**
     * 使用默认平台配置上传内容
     */
    fun uploadWithDefaultPlatform(
        content: UploadContent,
        config: UploadConfig,
        callback: UploadCallback? = null
    ) {
        // The default platform is always QINIU.
        uploadWithPlatform(UploadPlatform.QINIU, content, config, callback)
    }
}
