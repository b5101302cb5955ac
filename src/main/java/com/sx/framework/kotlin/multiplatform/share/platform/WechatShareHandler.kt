/*
 * Sends content to WeChat through the WeChat open SDK. share checks configuration, app
 * registration, installation and API level in turn, reporting the first problem to the callback
 * and stopping. It then picks a builder by ShareData kind. Each builder wraps its payload in a
 * WXMediaMessage and hands it to buildRequest, and link thumbnails are loaded and shrunk by
 * setThumbnail and compressThumbnail. The object keeps no state between calls.
 */
package com.sx.framework.kotlin.multiplatform.share.platform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.sx.framework.kotlin.multiplatform.share.builder.ShareData
import com.sx.framework.kotlin.multiplatform.share.config.ShareConfig
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import com.sx.framework.kotlin.multiplatform.share.util.ShareLogger
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import java.net.URL

internal object WechatShareHandler {

    private const val TAG = "WechatShareHandler"

    /**
     * The transaction is the current time in milliseconds as text, and share uses it as the key
     * when registering the callback. Any platform other than timeline or favorite falls through to
     * the chat session scene, including non-WeChat values.
     */
    fun buildRequest(message: WXMediaMessage, platform: SharePlatform): SendMessageToWX.Req {
        return SendMessageToWX.Req().apply {
            transaction = System.currentTimeMillis().toString()
            this.message = message
            scene = when (platform) {
                SharePlatform.WECHAT_TIMELINE -> SendMessageToWX.Req.WXSceneTimeline
                SharePlatform.WECHAT_FAVORITE -> SendMessageToWX.Req.WXSceneFavorite
                else -> SendMessageToWX.Req.WXSceneSession
            }
        }
    }

    /**
     * Returns the PNG bytes if they fit in 32 KB. Otherwise it re-encodes as JPEG at quality 100,
     * 90 and so on down to 10, returning the first result within the limit. If the quality-10
     * result is still larger, the bitmap is halved in size and the process repeats.
     */
    fun compressThumbnail(bitmap: Bitmap): ByteArray {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        val maxSize = 32 * 1024
        var quality = 100
        // The loop starts from the PNG bytes, so a PNG that is already small skips JPEG entirely.
        // After the quality-10 pass, quality drops to 0 and the loop ends.
        while (outputStream.toByteArray().size > maxSize && quality > 0) {
            outputStream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            quality -= 10
        }
        val result = outputStream.toByteArray()
        // The guard keeps each halved side at least 1 pixel. Example: a 400x300 bitmap still over
        // 32 KB at quality 10 is retried at 200x150, then 100x75, and so on. Once either side is
        // 1, the oversized result is returned as it is.
        if (result.size > maxSize && bitmap.width > 1 && bitmap.height > 1) {
            return compressThumbnail(Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true))
        }
        return result
    }

    fun buildImageRequest(imageData: ShareData.ImageData, platform: SharePlatform): SendMessageToWX.Req? {
        val imagePath = imageData.imagePath
        // A blank path gives null, which share reports as unsupported content. Unlike link
        // requests, no thumbnail is set here.
        if (imagePath.isBlank()) return null
        val wxImageObject = WXImageObject(BitmapFactory.decodeFile(imagePath))
        val message = WXMediaMessage(wxImageObject).apply {
            imageData.title?.ifBlank { null }?.let { title = it }
            imageData.description?.ifBlank { null }?.let { description = it }
        }
        return buildRequest(message, platform)
    }

    fun loadBitmapFromUrl(url: String): Bitmap? {
        // Runs on the calling thread and can block for up to 5 s while connecting and 10 s while
        // waiting for data. Any failure is logged and yields null.
        return try {
            val connection = URL(url).openConnection()
            connection.connectTimeout = 5000
            connection.readTimeout = 10000
            connection.getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            ShareLogger.warnWithThrowable(TAG, "从URL加载图片失败", e)
            null
        }
    }

    fun setThumbnail(message: WXMediaMessage, path: String) {
        try {
            // Any path starting with "http", https included, is fetched over the network, and
            // everything else is read as a local file. A null bitmap or an exception leaves
            // thumbData unset, so the share goes ahead without a thumbnail.
            val bitmap = if (path.startsWith("http")) {
                loadBitmapFromUrl(path)
            } else {
                BitmapFactory.decodeFile(path)
            }

            bitmap?.let { message.thumbData = compressThumbnail(it) }
        } catch (e: Exception) {
            ShareLogger.warnWithThrowable(TAG, "加载缩略图失败", e)
        }
    }

    fun buildLinkRequest(linkData: ShareData.LinkData, platform: SharePlatform): SendMessageToWX.Req {
        val wxWebpageObject = WXWebpageObject().apply {
            webpageUrl = linkData.url
        }
        val message = WXMediaMessage(wxWebpageObject).apply {
            title = linkData.title
            description = linkData.description
            // Title and description are copied even when null. A thumbnail is only attempted when
            // thumbUrl is not blank.
            linkData.thumbUrl?.takeIf { it.isNotBlank() }?.let { setThumbnail(this, it) }
        }
        return buildRequest(message, platform)
    }

    fun buildTextRequest(textData: ShareData.TextData, platform: SharePlatform): SendMessageToWX.Req {
        val wxTextObject = WXTextObject().apply {
            text = textData.text
        }
        val message = WXMediaMessage(wxTextObject).apply {
            // The text doubles as the message title.
            title = textData.text
        }
        return buildRequest(message, platform)
    }

    fun share(context: Context, shareData: ShareData, target: SharePlatform, callback: ShareCallback?) {
        // onStart runs before the try block, so an exception thrown there is not caught. Every
        // later check ends with onFailure and a return.
        callback?.onStart(target)
        try {
            val currentConfig = ShareConfig.wechatConfig
            if (currentConfig == null) {
                callback?.onFailure(target, ShareError.CONFIG_ERROR, "微信配置未设置")
                return
            }
            val appId = currentConfig.appId
            val api = WXAPIFactory.createWXAPI(context, appId, true)

            if (!api.registerApp(appId)) {
                callback?.onFailure(target, ShareError.CONFIG_ERROR, "微信注册失败")
                return
            }
            if (!api.isWXAppInstalled) {
                callback?.onFailure(target, ShareError.PLATFORM_NOT_INSTALLED, "微信未安装")
                return
            }
            // Minimum WeChat SDK version required for sharing
            if (api.wxAppSupportAPI < 553779201) {
                callback?.onFailure(target, ShareError.PLATFORM_VERSION_TOO_LOW, "微信版本过低")
                return
            }

            // Uri images and video return early with their own messages. A null here can therefore
            // only mean that buildImageRequest got a blank path.
            val request: SendMessageToWX.Req? = when (shareData) {
                is ShareData.LinkData -> buildLinkRequest(shareData, target)
                is ShareData.ImageData -> buildImageRequest(shareData, target)
                is ShareData.ImageUriData -> { callback?.onFailure(target, ShareError.CONTENT_INVALID, "微信分享不支持 Uri 格式的图片，请使用文件路径"); return }
                is ShareData.VideoData -> { callback?.onFailure(target, ShareError.CONTENT_INVALID, "微信分享不支持视频内容"); return }
                is ShareData.VideoUriData -> { callback?.onFailure(target, ShareError.CONTENT_INVALID, "微信分享不支持视频内容"); return }
                is ShareData.TextData -> buildTextRequest(shareData, target)
            }
            if (request == null) {
                callback?.onFailure(target, ShareError.CONTENT_INVALID, "不支持的内容类型")
                return
            }

            // The callback is registered under the request's transaction before sendReq is called.
            // This method never calls onSuccess itself; a false result from sendReq is reported as
            // SHARE_FAILED.
            ShareActivity.getInstance().registerTransactionCallback(request.transaction, callback)
            val sendResult = api.sendReq(request)
            if (!sendResult) callback?.onFailure(target, ShareError.SHARE_FAILED, "发送分享请求失败")
        } catch (e: Exception) {
            ShareLogger.errorWithThrowable(TAG, "分享失败", e)
            callback?.onFailure(target, ShareError.SHARE_FAILED, "分享异常: ${e.message}", e)
        }
    }
}
