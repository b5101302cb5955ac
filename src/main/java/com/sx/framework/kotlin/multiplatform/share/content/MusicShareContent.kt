/*
 * Describes music to share, given as a URL, a local path or raw bytes, with optional low-band URL
 * and path alongside the title, description and thumbnail exposed through ShareContent. isValid
 * checks for one usable main source, and supportsPlatform accepts seven platforms. equals and
 * hashCode are written out by hand so that the thumbnail and music byte arrays compare and hash by
 * content.
 */
package com.sx.framework.kotlin.multiplatform.share.content

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform

/**
 * 音乐分享内容
 */
data class MusicShareContent(
    /** 标题 */
    private val title: String?,

    /** 描述 */
    private val description: String?,

    /** 缩略图URL */
    private val thumbImageUrl: String? = null,

    /** 缩略图数据 */
    private val thumbImageData: ByteArray? = null,

    /** 音乐URL */
    val musicUrl: String? = null,

    /** 音乐路径（本地文件） */
    val musicPath: String? = null,


    /** 音乐数据（二进制） */
    val musicData: ByteArray? = null,

    /** 低质量音乐URL */
    val musicLowBandUrl: String? = null,

    /** 低质量音乐路径 */
    val musicLowBandPath: String? = null
) : ShareContent() {

    override fun getContentType(): String = "music"

    override fun getTitle(): String? = title

    override fun getDescription(): String? = description

    override fun getThumbImageUrl(): String? = thumbImageUrl

    override fun getThumbImageData(): ByteArray? = thumbImageData

    /**
     * Unlike ImageShareContent, this list leaves out DINGTALK and ALIPAY, so both return false
     * along with every other unlisted platform.
     */
    override fun supportsPlatform(platform: SharePlatform): Boolean {
        return when (platform) {
            SharePlatform.WECHAT_SESSION,
            SharePlatform.WECHAT_TIMELINE,
            SharePlatform.WECHAT_FAVORITE,
            SharePlatform.QQ,
            SharePlatform.QZONE,
            SharePlatform.SINA_WEIBO,
            SharePlatform.SYSTEM -> true
            else -> false
        }
    }

    /**
     * Only the main sources count. Content with just musicLowBandUrl or musicLowBandPath set is
     * invalid, and a blank string or empty array counts as missing.
     */
    override fun isValid(): Boolean {
        return !musicUrl.isNullOrBlank() ||
               !musicPath.isNullOrBlank() ||
               (musicData?.isNotEmpty() == true)
    }

    /** 字节数组按内容比较 */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MusicShareContent

        if (title != other.title) return false
        if (description != other.description) return false
        if (thumbImageUrl != other.thumbImageUrl) return false
        if (!thumbImageData.contentEquals(other.thumbImageData)) return false
        if (musicUrl != other.musicUrl) return false
        if (musicPath != other.musicPath) return false
        // Two null musicData arrays match here, but a null and an empty array do not, even though
        // isValid treats both as absent.
        if (!musicData.contentEquals(other.musicData)) return false
        if (musicLowBandUrl != other.musicLowBandUrl) return false
        if (musicLowBandPath != other.musicLowBandPath) return false

        return true
    }

    /**
     * This folds the nine fields in declaration order with a multiplier of 31. With only musicUrl
     * = "a" (hash 97), each of the four later null fields multiplies the running value by 31,
     * giving 97 × 31^4 = 89581537.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (thumbImageUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbImageData?.contentHashCode() ?: 0)
        result = 31 * result + (musicUrl?.hashCode() ?: 0)
        result = 31 * result + (musicPath?.hashCode() ?: 0)
        result = 31 * result + (musicData?.contentHashCode() ?: 0)
        result = 31 * result + (musicLowBandUrl?.hashCode() ?: 0)
        result = 31 * result + (musicLowBandPath?.hashCode() ?: 0)
        return result
    }
}
