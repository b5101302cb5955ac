/*
 * Describes a mini program card to share, with a required web URL and user name, an optional page
 * path and a version type that defaults to RELEASE. supportsPlatform admits only the three WeChat
 * targets, and isValid rejects blank required strings. equals and hashCode are written out by hand
 * so that the thumbnail bytes compare by content rather than by reference.
 */
package com.sx.framework.kotlin.multiplatform.share.content

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform

/**
 * 小程序分享内容（仅微信）
 */
data class MiniProgramShareContent(
    /** 标题 */
    private val title: String?,

    /** 描述 */
    private val description: String?,

    /** 缩略图URL */
    private val thumbImageUrl: String? = null,

    /** 缩略图数据 */
    private val thumbImageData: ByteArray? = null,

    /** 网页地址 */
    val webUrl: String,

    /** 小程序原始ID */
    val userName: String,

    /** 小程序页面路径 */
    val path: String? = null,

    /** 小程序版本类型 */
    val miniProgramType: MiniProgramType = MiniProgramType.RELEASE
) : ShareContent() {

    override fun getContentType(): String = "miniprogram"

    override fun getTitle(): String? = title

    override fun getDescription(): String? = description

    override fun getThumbImageUrl(): String? = thumbImageUrl

    override fun getThumbImageData(): ByteArray? = thumbImageData

    override fun supportsPlatform(platform: SharePlatform): Boolean {
        return when (platform) {
            // 小程序仅微信支持
            SharePlatform.WECHAT_SESSION,
            SharePlatform.WECHAT_TIMELINE,
            SharePlatform.WECHAT_FAVORITE -> true
            else -> false
        }
    }

    /**
     * The non-null types only rule out null. An empty or whitespace webUrl or userName still makes
     * the content invalid, while path, title and description are not checked.
     */
    override fun isValid(): Boolean {
        return webUrl.isNotBlank() && userName.isNotBlank()
    }

    /** 字节数组按内容比较 */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MiniProgramShareContent

        if (title != other.title) return false
        if (description != other.description) return false
        if (thumbImageUrl != other.thumbImageUrl) return false
        // The thumbnail is the only array in this class, so it is the one field that needs
        // contentEquals instead of !=.
        if (!thumbImageData.contentEquals(other.thumbImageData)) return false
        if (webUrl != other.webUrl) return false
        if (userName != other.userName) return false
        if (path != other.path) return false

        return miniProgramType == other.miniProgramType
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (thumbImageUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbImageData?.contentHashCode() ?: 0)
        // webUrl and userName are non-null, so their hashes are taken directly, without the 0
        // fallback used for the optional fields.
        result = 31 * result + webUrl.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + miniProgramType.hashCode()
        return result
    }
}
