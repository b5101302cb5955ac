/*
 * Sends its ShareData to QQ chat or QZone. Both entry points route through shareWith, which needs
 * the current Activity from ShareContextProvider before QQShareHandler is called.
 */
package com.sx.framework.kotlin.multiplatform.share.builder

import com.sx.framework.kotlin.multiplatform.share.ShareContextProvider
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.platform.QQShareHandler
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError

/**
 * QQ平台分享实现
 */
internal class QQSharePlatformImpl(private val shareData: ShareData) : QQSharePlatform {

    override fun shareToQQ(callback: ShareCallback?) {
        shareWith(SharePlatform.QQ, callback)
    }

    override fun shareToQZone(callback: ShareCallback?) {
        shareWith(SharePlatform.QZONE, callback)
    }

    fun shareWith(platform: SharePlatform, callback: ShareCallback?) {
        val activity = ShareContextProvider.getCurrentActivity()
        // Without an Activity the handler cannot run, so the caller gets PARAMETER_ERROR at once.
        // If the callback is null, the failure goes unreported.
        if (activity == null) {
            callback?.onFailure(platform, ShareError.PARAMETER_ERROR, "无法获取当前Activity")
            return
        }
        QQShareHandler.share(activity, shareData, platform, callback)
    }
}
