package com.sx.framework.kotlin.multiplatform.share.builder

/**
 * 分享内容类型
 */
sealed class ShareContent {
    /**
     * 文本分享
     */
    data class Text(val text: String) : ShareContent()
    
    /**
     * 图片分享
     */
    data class Image(
        val imagePath: String,
        val title: String? = null,
        val description: String? = null
    ) : ShareContent()
    
    /**
     * 链接分享
     */
    data class Link(
        val title: String,
        val description: String,
        val url: String,
        val thumbUrl: String? = null
    ) : ShareContent()
}
