package com.sx.framework.kotlin.multiplatform.share.builder

/**
 * 分享内容数据类
 * 用于收集所有分享所需的参数
 *
 * 内部使用，不对外暴露
 */
internal sealed class ShareData {

    /**
     * 文本内容
     */
    internal data class TextData(
        val text: String
    ) : ShareData()

    /**
     * 图片内容（本地文件路径）
     */
    internal data class ImageData(
        val imagePath: String,
        val title: String? = null,
        val description: String? = null
    ) : ShareData()

    /**
     * 图片内容（URI：content:// 或 file://）
     */
    internal data class ImageUriData(
        val imageUri: String,
        val title: String? = null,
        val description: String? = null
    ) : ShareData()

    /**
     * 视频内容（本地文件路径）
     */
    internal data class VideoData(
        val videoPath: String,
        val title: String? = null,
        val description: String? = null
    ) : ShareData()

    /**
     * 视频内容（URI：content:// 或 file://）
     */
    internal data class VideoUriData(
        val videoUri: String,
        val title: String? = null,
        val description: String? = null
    ) : ShareData()

    /**
     * 链接内容
     */
    internal data class LinkData(
        val title: String,
        val description: String,
        val url: String,
        val thumbUrl: String? = null
    ) : ShareData()
}
