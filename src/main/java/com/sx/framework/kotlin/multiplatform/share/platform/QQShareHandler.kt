/*
 * Shares to QQ or QZone by turning ShareData into the Bundle parameters the Tencent SDK takes,
 * then reporting the outcome through a ShareCallback. share always calls onStart first. It then
 * fails early on a missing config, unsupported content, an unsupported target or an exception, or
 * it hands off to the SDK, whose listener reports success, failure or cancellation later. Text,
 * file-path images and links are supported; Uri images and videos are rejected.
 */
package com.sx.framework.kotlin.multiplatform.share.platform

import android.app.Activity
import android.os.Bundle
import com.sx.framework.kotlin.multiplatform.share.builder.ShareData
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.config.ShareConfig
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import com.sx.framework.kotlin.multiplatform.share.util.ShareLogger
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * QQ 分享处理器
 *
 * 处理 QQ 和 QQ 空间分享
 */
internal object QQShareHandler {

    private const val TAG = "QQShareHandler"

    /**
     * 执行分享
     */
    fun share(activity: Activity, shareData: ShareData, target: SharePlatform, callback: ShareCallback?) {
        // onStart fires before any validation, so every early failure below arrives after a start
        // event.
        callback?.onStart(target)

        try {
            val config = ShareConfig.qqConfig
            if (config == null) {
                callback?.onFailure(target, ShareError.CONFIG_ERROR, "QQ配置未设置")
                return
            }

            // A Tencent instance is created on each share from the configured appId, using the
            // application context.
            val tencent = Tencent.createInstance(config.appId, activity.applicationContext)
            val params = Bundle()

            when (shareData) {
                is ShareData.TextData -> {
                    params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                    // Plain text has no separate title, so the same text fills both title and
                    // summary.
                    params.putString("title", shareData.text)
                    params.putString("summary", shareData.text)
                    params.putString("targetUrl", "https://www.qq.com")
                }

                is ShareData.ImageData -> {
                    params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_IMAGE)
                    params.putString("imageLocalUrl", shareData.imagePath)
                    params.putString("appName", shareData.title ?: "")
                }

                is ShareData.ImageUriData -> {
                    callback?.onFailure(target, ShareError.CONTENT_INVALID, "QQ分享不支持 Uri 格式的图片，请使用文件路径")
                    return
                }

                is ShareData.VideoData -> {
                    // QQ 不支持分享视频文件
                    callback?.onFailure(target, ShareError.CONTENT_INVALID, "QQ分享不支持视频内容")
                    return
                }

                is ShareData.VideoUriData -> {
                    // QQ 不支持分享视频文件
                    callback?.onFailure(target, ShareError.CONTENT_INVALID, "QQ分享不支持视频内容")
                    return
                }

                is ShareData.LinkData -> {
                    params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                    params.putString("title", shareData.title)
                    params.putString("summary", shareData.description)
                    params.putString("targetUrl", shareData.url)
                    // A null or blank thumbnail is left out, so no empty imageUrl is sent.
                    shareData.thumbUrl?.let {
                        if (it.isNotBlank()) {
                            params.putString("imageUrl", it)
                        }
                    }
                }
            }

            // The target is checked only after params are built; any platform other than QQ and
            // QZONE ends in PLATFORM_NOT_SUPPORTED without calling the SDK.
            when (target) {
                SharePlatform.QQ -> {
                    tencent.shareToQQ(activity, params, createUIListener(target, callback))
                }

                SharePlatform.QZONE -> {
                    tencent.shareToQzone(activity, params, createUIListener(target, callback))
                }

                else -> {
                    callback?.onFailure(target, ShareError.PLATFORM_NOT_SUPPORTED, "不支持的分享目标")
                }
            }
        } catch (e: Exception) {
            // Exceptions from the config lookup, SDK setup or share call are logged and reported
            // as SHARE_FAILED, with the exception attached.
            ShareLogger.errorWithThrowable(TAG, "分享失败", e)
            callback?.onFailure(target, ShareError.SHARE_FAILED, "分享异常: ${e.message}", e)
        }
    }

    /**
     * 创建分享监听器
     */
    fun createUIListener(
        platform: SharePlatform,
        callback: ShareCallback?
    ): IUiListener {
        return object : IUiListener {
            override fun onComplete(response: Any?) {
                ShareLogger.debug(TAG, "分享成功")
                callback?.onSuccess(platform, "分享成功")
            }

            override fun onError(uiError: UiError) {
                // With no SDK message, a generic text is used; the error code is only logged and
                // never reaches the callback.
                val message = uiError.errorMessage ?: "分享失败"
                ShareLogger.error(TAG, "分享失败: $message, code=${uiError.errorCode}")
                callback?.onFailure(platform, ShareError.SHARE_FAILED, message)
            }

            override fun onCancel() {
                ShareLogger.debug(TAG, "用户取消分享")
                callback?.onCancel(platform, "用户取消分享")
            }

            /**
             * Warnings are only logged; the callback receives nothing for them.
             */
            override fun onWarning(code: Int) {
                ShareLogger.warn(TAG, "分享警告: $code")
            }
        }
    }
}
