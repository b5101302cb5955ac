/*
 * Dispatches an Android share request to a platform-specific path. share() fetches the current
 * Activity from ShareContextProvider, then routes by SharePlatform: the three WECHAT_* values and
 * QQ/QZONE convert the ShareContent into ShareData for a platform object created per call, while
 * SYSTEM checks a local image or video and passes it to SystemShareHandler. Rejections are
 * reported through the optional ShareCallback as onFailure, and exceptions thrown during dispatch
 * are caught and reported as SHARE_FAILED. Availability checks query the Activity's PackageManager
 * for the client package.
 */
package com.sx.framework.kotlin.multiplatform.share.manager

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.sx.framework.kotlin.multiplatform.share.ShareContextProvider
import com.sx.framework.kotlin.multiplatform.share.builder.QQSharePlatformImpl
import com.sx.framework.kotlin.multiplatform.share.builder.ShareData
import com.sx.framework.kotlin.multiplatform.share.builder.WechatSharePlatformImpl
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.content.ImageShareContent
import com.sx.framework.kotlin.multiplatform.share.content.ShareContent
import com.sx.framework.kotlin.multiplatform.share.content.TextShareContent
import com.sx.framework.kotlin.multiplatform.share.content.VideoShareContent
import com.sx.framework.kotlin.multiplatform.share.content.WebShareContent
import com.sx.framework.kotlin.multiplatform.share.platform.SystemShareHandler
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import com.sx.framework.kotlin.multiplatform.share.util.ShareLogger
import java.io.File

/**
 * Android分享处理器
 * Android Share Handler
 */
class ShareHandler {
    private var context: Context? = null

    /**
     * 初始化分享SDK
     * Initialize Share SDK
     */
    fun initialize(context: Context) {
        ShareLogger.debug("ShareHandler", "initialize() called with context=$context")


        // Keeps the application context rather than the caller's, so an Activity passed here is
        // not held after it is destroyed; calling initialize() again replaces the stored value.
        this.context = context.applicationContext

        ShareLogger.debug("ShareHandler", "Share SDK initialized")
    }

    /**
     * 检查平台是否可用
     * Check if platform is available
     */
    fun isPlatformAvailable(platform: SharePlatform): Boolean {
        // With no current Activity there is no PackageManager to query, so every platform, even
        // those otherwise treated as available, reports false.
        val activity = ShareContextProvider.getCurrentActivity() ?: return false

        // Platforms outside the WeChat and QQ groups, such as SYSTEM, need no installed client and
        // count as available.
        return when (platform) {
            SharePlatform.WECHAT_SESSION,
            SharePlatform.WECHAT_TIMELINE,
            SharePlatform.WECHAT_FAVORITE -> isWechatInstalled(activity)

            SharePlatform.QQ,
            SharePlatform.QZONE -> isQQInstalled(activity)

            else -> true  // 其他平台默认可用
        }
    }

    /**
     * 检查是否可以分享内容
     * Check if can share content
     */
    fun canShare(platform: SharePlatform, content: ShareContent): Boolean {
        // Only the content's own rule decides; installation and configuration are not checked, so
        // true does not mean share() will succeed.
        return content.supportsPlatform(platform)
    }

    /**
     * 执行分享
     * Execute share
     *
     * 使用当前Activity
     */
    fun share(platform: SharePlatform, content: ShareContent, callback: ShareCallback?) {
        ShareLogger.debug("ShareHandler", "share() called with platform=$platform")

        // The Activity is fetched outside the try block, so a missing Activity is reported as
        // PARAMETER_ERROR, not SHARE_FAILED.
        val activity = ShareContextProvider.getCurrentActivity()
        if (activity == null) {
            callback?.onFailure(platform, ShareError.PARAMETER_ERROR, "无法获取当前Activity")
            return
        }

        try {
            when (platform) {
                SharePlatform.WECHAT_SESSION,
                SharePlatform.WECHAT_TIMELINE,
                SharePlatform.WECHAT_FAVORITE -> shareToWechat(activity, platform, content, callback)

                SharePlatform.QQ,
                SharePlatform.QZONE -> shareToQQ(activity, platform, content, callback)

                SharePlatform.SYSTEM -> shareToSystem(activity, platform, content, callback)
                else -> callback?.onFailure(platform, ShareError.PLATFORM_NOT_SUPPORTED, "不支持的分享平台")
            }
        } catch (e: Exception) {
            ShareLogger.errorWithThrowable("ShareHandler", "分享失败", e)
            callback?.onFailure(platform, ShareError.SHARE_FAILED, "分享异常: ${e.message}", e)
        }
    }

    /**
     * QQ分享
     */
    fun shareToQQ(
        activity: Activity,
        platform: SharePlatform,
        content: ShareContent,
        callback: ShareCallback?,
    ) {
        // Null web title and description become empty strings, a null image path becomes an empty
        // string while image title and description pass through unchanged, and text comes from
        // getText(). Video and other content types stop here with CONTENT_INVALID before any
        // platform object is built.
        val shareData = when (content) {
            is WebShareContent -> ShareData.LinkData(
                title = content.title ?: "",
                description = content.description ?: "",
                url = content.getWebUrl(),
                thumbUrl = content.thumbImageUrl,
            )

            is ImageShareContent -> ShareData.ImageData(
                title = content.title,
                description = content.description,
                imagePath = content.imagePath ?: "",
            )

            is TextShareContent -> ShareData.TextData(
                text = content.getText(),
            )

            else -> {
                callback?.onFailure(platform, ShareError.CONTENT_INVALID, "不支持的内容类型")
                return
            }
        }

        // The platform value then selects QQ or QZone; any other value fails as
        // PLATFORM_NOT_SUPPORTED, which can only happen when this method is called directly.
        val qqImpl = QQSharePlatformImpl(shareData)
        when (platform) {
            SharePlatform.QQ -> qqImpl.shareToQQ(callback)
            SharePlatform.QZONE -> qqImpl.shareToQZone(callback)
            else -> callback?.onFailure(platform, ShareError.PLATFORM_NOT_SUPPORTED, "不支持的QQ分享类型")
        }
    }

    /**
     * 系统分享
     */
    fun shareToSystem(
        activity: Activity,
        platform: SharePlatform,
        content: ShareContent,
        callback: ShareCallback?,
    ) {
        ShareLogger.debug("ShareHandler", "shareToSystem called with content type: ${content.contentType}")

        // For image and video, a file is kept only if its path exists and is readable, and a Uri
        // only if it parses with a content or file scheme; SystemShareHandler receives whichever
        // survive. For example, an http imageUrl yields a null Uri, so without a readable local
        // path the share fails with CONTENT_INVALID.
        when (content) {
            is ImageShareContent -> {
                // 本地路径需存在且可读；Uri 仅接受 content:// 或 file://
                val imageFile: File? = content.imagePath
                    ?.let { File(it) }
                    ?.takeIf { it.exists() && it.canRead() }
                val imageUri: Uri? = content.imageUrl
                    ?.let {
                        // Parse errors become null, so a malformed string reaches the
                        // CONTENT_INVALID check below instead of share()'s catch block.
                        try {
                            val uri = Uri.parse(it)
                            when (uri.scheme) {
                                "content", "file" -> uri
                                else -> null
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }
                // Fails only when neither source is usable; one valid source is enough.
                if (imageFile == null && imageUri == null) {
                    callback?.onFailure(platform, ShareError.CONTENT_INVALID, "图片路径或 Uri 无效，请使用本地文件路径或 content:// Uri")
                    return
                }
                SystemShareHandler.shareImage(activity, imageFile, imageUri, content.title, callback)
            }
            is VideoShareContent -> {
                // Same rules as the image branch, with the path and Uri taken from getVideoPath()
                // and getVideoUrl().
                val videoFile: File? = content.getVideoPath()
                    ?.let { File(it) }
                    ?.takeIf { it.exists() && it.canRead() }
                val videoUri: Uri? = content.getVideoUrl()
                    ?.let {
                        try {
                            val uri = Uri.parse(it)
                            when (uri.scheme) {
                                "content", "file" -> uri
                                else -> null
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }
                if (videoFile == null && videoUri == null) {
                    callback?.onFailure(platform, ShareError.CONTENT_INVALID, "视频路径或 Uri 无效，请使用本地文件路径或 content:// Uri")
                    return
                }
                SystemShareHandler.shareVideo(activity, videoFile, videoUri, content.title, callback)
            }

            is TextShareContent -> {
                // Text and web links are rejected here even though the WeChat and QQ paths accept
                // them.
                callback?.onFailure(platform, ShareError.CONTENT_INVALID, "系统分享暂不支持纯文本，请使用图片或视频")
            }

            is WebShareContent -> {
                callback?.onFailure(platform, ShareError.CONTENT_INVALID, "系统分享暂不支持网页链接，请使用图片或视频")
            }

            else -> callback?.onFailure(platform, ShareError.CONTENT_INVALID, "不支持的内容类型: ${content.contentType}")
        }
    }

    /**
     * Converts content exactly as shareToQQ does, then routes WECHAT_SESSION, WECHAT_TIMELINE and
     * WECHAT_FAVORITE to friend, timeline and favorite on a new WechatSharePlatformImpl; any other
     * platform or content type fails through the callback.
     */
    fun shareToWechat(
        activity: Activity,
        platform: SharePlatform,
        content: ShareContent,
        callback: ShareCallback?,
    ) {
        val shareData = when (content) {
            is WebShareContent -> ShareData.LinkData(
                title = content.title ?: "",
                description = content.description ?: "",
                url = content.getWebUrl(),
                thumbUrl = content.thumbImageUrl,
            )

            is ImageShareContent -> ShareData.ImageData(
                title = content.title,
                description = content.description,
                imagePath = content.imagePath ?: "",
            )

            is TextShareContent -> ShareData.TextData(
                text = content.getText(),
            )

            else -> {
                callback?.onFailure(platform, ShareError.CONTENT_INVALID, "不支持的内容类型")
                return
            }
        }

        val wechatImpl = WechatSharePlatformImpl(shareData)
        when (platform) {
            SharePlatform.WECHAT_SESSION -> wechatImpl.shareToFriend(callback)
            SharePlatform.WECHAT_TIMELINE -> wechatImpl.shareToTimeline(callback)
            SharePlatform.WECHAT_FAVORITE -> wechatImpl.shareToFavorite(callback)
            else -> callback?.onFailure(platform, ShareError.PLATFORM_NOT_SUPPORTED, "不支持的微信分享类型")
        }
    }

    /**
     * A missing package makes getPackageInfo throw NameNotFoundException, which is caught and
     * mapped to false, as is any other exception.
     */
    fun isWechatInstalled(activity: Activity): Boolean {
        return try {
            activity.packageManager.getPackageInfo("com.tencent.mm", 0) != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Same check as isWechatInstalled, for the package used by the QQ and QZONE platforms.
     */
    fun isQQInstalled(activity: Activity): Boolean {
        return try {
            activity.packageManager.getPackageInfo("com.tencent.mobileqq", 0) != null
        } catch (e: Exception) {
            false
        }
    }
}
