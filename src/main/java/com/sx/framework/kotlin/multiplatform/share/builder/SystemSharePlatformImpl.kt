/*
 * Sends a ShareData to the system share sheet. It first gets the application context from
 * ShareContextProvider and stops with PARAMETER_ERROR if there is none. It then branches on the
 * ShareData subtype: local image and video paths become a readable File or null, while image and
 * video URI strings are parsed and kept only for the content or file scheme. Each accepted case
 * goes to SystemShareHandler.shareImage or shareVideo, with the title as the share text. Text and
 * link data fail with CONTENT_INVALID, and every failure goes to the optional callback, so a null
 * callback hears nothing.
 */
package com.sx.framework.kotlin.multiplatform.share.builder

import android.net.Uri
import com.sx.framework.kotlin.multiplatform.share.ShareContextProvider
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.platform.SystemShareHandler
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import java.io.File

/**
 * 系统分享平台实现类
 * 内部使用，不对外暴露
 * 实际分享操作委托给 SystemShareHandler
 */
internal class SystemSharePlatformImpl(
    private val shareData: ShareData
) : SystemSharePlatform {
    
    override fun share(callback: ShareCallback?) {
        // The application context, not an Activity, is what reaches SystemShareHandler in every
        // branch below.
        val context = ShareContextProvider.getApplication()?.applicationContext
        
        if (context == null) {
            callback?.onFailure(
                SharePlatform.SYSTEM,
                ShareError.PARAMETER_ERROR,
                "无法获取当前 APP Context"
            )
            // Returning here means no handler is called without a context.
            return
        }
        
        // 只支持图片和视频类型
        when (shareData) {
            is ShareData.ImageData -> {
                // 处理本地图片文件，不存在或不可读时传 null
                val imageFile = File(shareData.imagePath)
                // A missing or unreadable path does not fail here: shareImage then gets both file
                // and uri as null, and the handler decides the outcome.
                val readableFile = if (imageFile.exists() && imageFile.canRead()) {
                    imageFile
                } else {
                    null
                }
                
                SystemShareHandler.shareImage(
                    context = context,
                    file = readableFile,
                    uri = null,
                    text = shareData.title,
                    callback = callback
                )
            }
            
            is ShareData.ImageUriData -> {
                // 处理图片 Uri（content:// 或 file://）
                val uri = try {
                    val parsedUri = Uri.parse(shareData.imageUri)
                    if (parsedUri.scheme == "content" || parsedUri.scheme == "file") {
                        parsedUri
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    // A parse exception is treated the same as an unsupported scheme.
                    null
                }
                
                // Unlike the file-path branch, a bad URI fails early with PARAMETER_ERROR and
                // never reaches the handler.
                if (uri == null) {
                    callback?.onFailure(
                        SharePlatform.SYSTEM,
                        ShareError.PARAMETER_ERROR,
                        "无效的图片 Uri，请使用 content:// 或 file:// 格式"
                    )
                    return
                }
                
                SystemShareHandler.shareImage(
                    context = context,
                    file = null,
                    uri = uri,
                    text = shareData.title,
                    callback = callback
                )
            }
            
            is ShareData.VideoData -> {
                // 处理本地视频文件，不存在或不可读时传 null
                val videoFile = File(shareData.videoPath)
                // Same rule as for images: if the video file does not exist or cannot be read,
                // shareVideo gets null instead of an error.
                val readableFile = if (videoFile.exists() && videoFile.canRead()) {
                    videoFile
                } else {
                    null
                }
                
                SystemShareHandler.shareVideo(
                    context = context,
                    file = readableFile,
                    uri = null,
                    text = shareData.title,
                    callback = callback
                )
            }
            
            is ShareData.VideoUriData -> {
                // 处理视频 Uri（content:// 或 file://）
                val uri = try {
                    val parsedUri = Uri.parse(shareData.videoUri)
                    // Same scheme filter as the image URI branch; anything other than content or
                    // file gives null.
                    if (parsedUri.scheme == "content" || parsedUri.scheme == "file") {
                        parsedUri
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
                
                if (uri == null) {
                    callback?.onFailure(
                        SharePlatform.SYSTEM,
                        ShareError.PARAMETER_ERROR,
                        "无效的视频 Uri，请使用 content:// 或 file:// 格式"
                    )
                    return
                }
                
                // Exactly one of file and uri is non-null on this path, because the URI was
                // checked above.
                SystemShareHandler.shareVideo(
                    context = context,
                    file = null,
                    uri = uri,
                    text = shareData.title,
                    callback = callback
                )
            }
            
            else -> {
                // 其他类型不支持（文本和链接类型）
                callback?.onFailure(
                    SharePlatform.SYSTEM,
                    ShareError.CONTENT_INVALID,
                    "系统分享暂不支持此内容类型，请使用图片或视频"
                )
            }
        }
    }
}
