package com.sx.aikeyboard.ai.feature.reply.album

/**
 * 相册信息
 */
data class AlbumInfo(
    val type: AlbumType,
    val displayName: String,
    val pictureCount: Int = 0
)
