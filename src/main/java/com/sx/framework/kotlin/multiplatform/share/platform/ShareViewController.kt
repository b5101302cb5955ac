/*
 * Offers result, callback and dismiss entry points for Android sharing; each method body is empty,
 * so calls have no effect.
 */
package com.sx.framework.kotlin.multiplatform.share.platform

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback

/**
 * Android 分享控制器
 */
class ShareViewController {

    @Suppress("UNUSED_PARAMETER")
    fun onShareResult(platform: SharePlatform, success: Boolean, message: String?) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun setCallback(callback: ShareCallback?) {
    }

    fun dismiss() {
    }
}
