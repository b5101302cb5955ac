/*
 * Wraps a plain text message as share content, with an optional title, description and thumbnail
 * (given as a URL or as raw bytes), all exposed through ShareContent's getters. Validity depends
 * only on the text, and a fixed platform whitelist decides where the content may be sent. Equality
 * and hashing are written by hand so that thumbnail bytes compare by content.
 */
package com.sx.framework.kotlin.multiplatform.share.content

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform

/**
 * 文本分享内容
 * 
 * 适用场景：
 * - 分享纯文本消息
 * - 复制内容到剪贴板
 * - 短信分享
 * 
 * 平台支持：
 * - 微信：支持
 * - QQ：支持
 * - 微博：支持
 * - 钉钉：支持
 * - 支付宝：支持
 * - 复制到剪贴板：支持
 */
data class TextShareContent(
    private val title: String? = null,
    private val description: String?,
    private val thumbImageUrl: String? = null,
    private val thumbImageData: ByteArray? = null,
    private val text: String
) : ShareContent() {
    
    /**
     * 获取内容类型标识
     */
    override fun getContentType(): String = "text"
    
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
        // Whitelist of targets. Any SharePlatform not named here goes to else and is refused, and
        // that includes any value added to the enum later.
        return when (platform) {
            SharePlatform.WECHAT_SESSION,
            SharePlatform.WECHAT_TIMELINE,
            SharePlatform.WECHAT_FAVORITE,
            SharePlatform.QQ,
            SharePlatform.QZONE,
            SharePlatform.SINA_WEIBO,
            SharePlatform.DINGTALK,
            SharePlatform.ALIPAY,
            SharePlatform.SMS,
            SharePlatform.EMAIL,
            SharePlatform.SYSTEM,
            SharePlatform.COPY_LINK -> true
            else -> false
        }
    }
    
    /**
     * 验证内容是否有效
     */
    override fun isValid(): Boolean {
        // Only the text decides validity. A text of "  " is invalid even when a title or thumbnail
        // is set, while a missing description or thumbnail does not matter.
        return text.isNotBlank()
    }
    
    /**
     * 获取文本内容
     */
    fun getText(): String = text

    // 缩略图数据按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same runtime class. Anything else, including null, is unequal.
        if (other == null || this::class != other::class) return false
        other as TextShareContent
        if (title != other.title) return false
        if (description != other.description) return false
        if (thumbImageUrl != other.thumbImageUrl) return false
        // contentEquals on nullable arrays treats two nulls as equal and otherwise compares byte
        // by byte, so two separately loaded copies of the same thumbnail match; plain == would
        // compare array identity.
        if (!thumbImageData.contentEquals(other.thumbImageData)) return false
        if (text != other.text) return false
        return true
    }

    /**
     * Mirrors equals field by field in constructor order, multiplying by 31 at each step, with
     * null fields adding 0. For example, with every nullable field null, the result is just
     * text.hashCode(). Any field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (thumbImageUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbImageData?.contentHashCode() ?: 0)
        result = 31 * result + text.hashCode()
        return result
    }
}
