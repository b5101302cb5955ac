/*
 * Last builder step: start hands the platform and content fixed by earlier steps, plus the config
 * and optional callback given here, to the shared UploadManager instance, which does the upload.
 * The invoker keeps no other state, so start can be called again with another config.
 */
package com.sx.framework.kotlin.multiplatform.upload.builder

import com.sx.framework.kotlin.multiplatform.upload.config.UploadConfig
import com.sx.framework.kotlin.multiplatform.upload.config.UploadPlatform
import com.sx.framework.kotlin.multiplatform.upload.content.UploadContent
import com.sx.framework.kotlin.multiplatform.upload.manager.UploadManager
import com.sx.framework.kotlin.multiplatform.upload.result.UploadCallback

/**
 * 上传调用者接口实现
 */
internal class UploadInvokerImpl(
    private val platform: UploadPlatform,
    private val content: UploadContent
) : UploadInvoker {

    override fun start(config: UploadConfig, callback: UploadCallback?) {
        // 委托给 UploadManager 执行实际的上传逻辑
        UploadManager.getSharedInstance().uploadWithPlatform(platform, content, config, callback)
    }
}
