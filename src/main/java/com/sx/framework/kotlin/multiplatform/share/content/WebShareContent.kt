/*
 * Represents a web link to share, with an optional title, description and thumbnail. The URL is
 * required and non-null, and validity only checks that it is not blank. A fixed platform whitelist
 * limits the targets, and equality and hashing are written by hand so that thumbnail bytes compare
 * by content rather than by array identity.
 */
package com.sx.framework.kotlin.multiplatform.share.content

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform

/**
 * 网页分享内容
 * 
 * 适用场景：
 * - 分享网页链接
 * 
 * 平台支持：
 * - 微信：支持
 * - QQ：支持
 * - 微博：支持
 * - 钉钉：支持
 * - 支付宝：支持
 * - 复制到剪贴板：支持
 */
data class WebShareContent(
    private val title: String?,
    private val description: String?,
    private val thumbImageUrl: String? = null,
    private val thumbImageData: ByteArray? = null,
    private val webUrl: String
) : ShareContent() {
    
    /**
     * 获取内容类型标识
     */
    override fun getContentType(): String = "web"
    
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
        // This is the same set as for text except SMS and EMAIL, which go to else and are refused
        // along with any platform that is not named.
        return when (platform) {
            SharePlatform.WECHAT_SESSION,
            SharePlatform.WECHAT_TIMELINE,
            SharePlatform.WECHAT_FAVORITE,
            SharePlatform.QQ,
            SharePlatform.QZONE,
            SharePlatform.SINA_WEIBO,
            SharePlatform.DINGTALK,
            SharePlatform.ALIPAY,
            SharePlatform.COPY_LINK,
            SharePlatform.SYSTEM -> true
            else -> false
        }
    }
    
    /**
     * 验证内容是否有效
     */
    override fun isValid(): Boolean {
        // Only the URL is checked, and only for blankness: "not a url" counts as valid, while "
        // " does not.
        return webUrl.isNotBlank()
    }
    
    /**
     * 获取网页链接
     */
    fun getWebUrl(): String = webUrl

    // 缩略图数据按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as WebShareContent
        if (title != other.title) return false
        if (description != other.description) return false
        if (thumbImageUrl != other.thumbImageUrl) return false
        // contentEquals handles null on either side: null against null is equal, and null against
        // an array is not.
        if (!thumbImageData.contentEquals(other.thumbImageData)) return false
        if (webUrl != other.webUrl) return false
        return true
    }

    /**
     * Folds the five fields with 31 in constructor order. For example, with all nullable fields
     * null, the result is just webUrl.hashCode(), because 31 * 0 stays 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (thumbImageUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbImageData?.contentHashCode() ?: 0)
        result = 31 * result + webUrl.hashCode()
        return result
    }
}
