/*
 * Describes a video to share, which can be reached by URL, by local path or as in-memory bytes,
 * plus an optional title, description and thumbnail. Platform support is a fixed whitelist that is
 * narrower than the one for text. Validity accepts any single usable video source. Equality and
 * hashing are written by hand so that both byte arrays compare by content.
 */
package com.sx.framework.kotlin.multiplatform.share.content

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform

/**
 * 视频分享内容
 * 
 * 适用场景：
 * - 分享在线视频链接
 * - 分享本地视频文件
 * 
 * 平台支持：
 * - 微信：支持
 * - QQ：支持
 * - 微博：支持
 * - 钉钉：支持
 */
data class VideoShareContent(
    private val title: String?,
    private val description: String?,
    private val thumbImageUrl: String? = null,
    private val thumbImageData: ByteArray? = null,
    private val videoUrl: String? = null,
    private val videoPath: String? = null,
    private val videoData: ByteArray? = null
) : ShareContent() {
    
    /**
     * 获取内容类型标识
     */
    override fun getContentType(): String = "video"
    
    /**
     * 获取描述
     */
    override fun getDescription(): String? = description
    
    /**
     * 获取缩略图数据
     */
    override fun getThumbImageData(): ByteArray? = thumbImageData
    
    /**
     * 获取缩略图 URL
     */
    override fun getThumbImageUrl(): String? = thumbImageUrl
    
    /**
     * 获取标题
     */
    override fun getTitle(): String? = title
    
    /**
     * 检查是否支持指定平台
     */
    override fun supportsPlatform(platform: SharePlatform): Boolean {
        // ALIPAY, SMS, EMAIL and COPY_LINK are not listed, so they return false, like any other
        // platform that is not named.
        return when (platform) {
            SharePlatform.WECHAT_SESSION,
            SharePlatform.WECHAT_TIMELINE,
            SharePlatform.WECHAT_FAVORITE,
            SharePlatform.QQ,
            SharePlatform.QZONE,
            SharePlatform.SINA_WEIBO,
            SharePlatform.DINGTALK,
            SharePlatform.SYSTEM -> true
            else -> false
        }
    }
    
    /**
     * 验证内容是否有效
     */
    override fun isValid(): Boolean {
        // Valid when at least one source is usable. For example, videoUrl = "" with videoPath =
        // "/a.mp4" passes. An empty videoData array counts as absent, because the check
        // `isNotEmpty() == true` is false both for null and for zero length.
        return !videoUrl.isNullOrBlank() || !videoPath.isNullOrBlank() || videoData?.isNotEmpty() == true
    }
    
    /**
     * 获取视频链接
     */
    fun getVideoUrl(): String? = videoUrl
    
    /**
     * 获取视频路径
     */
    fun getVideoPath(): String? = videoPath
    
    /**
     * 获取视频数据
     */
    fun getVideoData(): ByteArray? = videoData

    // 字节数组按内容比较
    override fun equals(other: Any?): Boolean {
        // Checks the exact class first, then each field. Both thumbImageData and videoData go
        // through contentEquals, so null matches null, and equal bytes match whatever the array
        // identity.
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as VideoShareContent
        if (title != other.title) return false
        if (description != other.description) return false
        if (thumbImageUrl != other.thumbImageUrl) return false
        if (!thumbImageData.contentEquals(other.thumbImageData)) return false
        if (videoUrl != other.videoUrl) return false
        if (videoPath != other.videoPath) return false
        if (!videoData.contentEquals(other.videoData)) return false
        return true
    }

    /**
     * Hashes in the same field order as equals. Both arrays use contentHashCode so that equal
     * contents give equal hashes, and each null field adds 0 before the next multiplication by 31.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (thumbImageUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbImageData?.contentHashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (videoPath?.hashCode() ?: 0)
        result = 31 * result + (videoData?.contentHashCode() ?: 0)
        return result
    }
}
