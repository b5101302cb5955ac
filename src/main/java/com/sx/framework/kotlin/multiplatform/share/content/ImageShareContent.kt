/*
 * Describes an image to share, given as a network URL, raw bytes or a local path, along with an
 * optional title, description and thumbnail exposed through ShareContent's getters. isValid checks
 * that at least one image source is usable. supportsPlatform lists the platforms that accept image
 * content. equals and hashCode replace the data-class versions so that byte arrays compare by
 * content.
 */
package com.sx.framework.kotlin.multiplatform.share.content

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform

/**
 * 图片分享内容
 *
 * 支持网络图片、本地图片路径和二进制图片数据。
 */
data class ImageShareContent(
    /** 标题 */
    private val title: String? = null,

    /** 描述 */
    private val description: String? = null,

    /** 缩略图URL */
    private val thumbImageUrl: String? = null,

    /** 缩略图数据 */
    private val thumbImageData: ByteArray? = null,

    /** 图片URL（网络图片） */
    val imageUrl: String? = null,

    /** 图片数据（二进制） */
    val imageData: ByteArray? = null,

    /** 图片路径（本地文件） */
    val imagePath: String? = null
) : ShareContent() {

    override fun getContentType(): String = "image"

    override fun getTitle(): String? = title

    override fun getDescription(): String? = description

    override fun getThumbImageUrl(): String? = thumbImageUrl

    override fun getThumbImageData(): ByteArray? = thumbImageData

    /**
     * Platforms not listed here fall to else and are rejected, including any SharePlatform value
     * added later.
     */
    override fun supportsPlatform(platform: SharePlatform): Boolean {
        return when (platform) {
            SharePlatform.WECHAT_SESSION,
            SharePlatform.WECHAT_TIMELINE,
            SharePlatform.WECHAT_FAVORITE,
            SharePlatform.QQ,
            SharePlatform.QZONE,
            SharePlatform.SINA_WEIBO,
            SharePlatform.DINGTALK,
            SharePlatform.ALIPAY,
            SharePlatform.SYSTEM -> true
            else -> false
        }
    }

    /**
     * Any one source is enough. A blank URL, an empty array and a blank path each count as absent,
     * so imageUrl = " " with no other source returns false.
     */
    override fun isValid(): Boolean {
        return !imageUrl.isNullOrBlank() ||
               (imageData?.isNotEmpty() == true) ||
               !imagePath.isNullOrBlank()
    }

    /** 字节数组按内容比较 */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageShareContent

        if (title != other.title) return false
        if (description != other.description) return false
        if (thumbImageUrl != other.thumbImageUrl) return false
        // contentEquals on nullable arrays treats two nulls as equal, but a null against an empty
        // array as unequal.
        if (!thumbImageData.contentEquals(other.thumbImageData)) return false
        if (imageUrl != other.imageUrl) return false
        if (!imageData.contentEquals(other.imageData)) return false
        if (imagePath != other.imagePath) return false

        return true
    }

    /**
     * This mirrors equals field by field, so a field added to one must be added to the other. Null
     * fields contribute 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (thumbImageUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbImageData?.contentHashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (imageData?.contentHashCode() ?: 0)
        result = 31 * result + (imagePath?.hashCode() ?: 0)
        return result
    }
}
