/*
 * Second builder step: binds the chosen platform to the content captured earlier and returns a new
 * invoker on each call; nothing is uploaded yet.
 */
package com.sx.framework.kotlin.multiplatform.upload.builder

import com.sx.framework.kotlin.multiplatform.upload.config.UploadPlatform
import com.sx.framework.kotlin.multiplatform.upload.content.UploadContent

/**
 * 平台选择接口实现
 */
internal class PlatformSelectorImpl(
    private val content: UploadContent
) : PlatformSelector {

    override fun forPlatform(platform: UploadPlatform): UploadInvoker {
        return UploadInvokerImpl(
            platform = platform,
            content = content
        )
    }
}
