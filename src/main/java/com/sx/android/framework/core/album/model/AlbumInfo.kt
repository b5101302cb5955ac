package com.sx.android.framework.core.album.model

/**
 * 相册信息
 */
data class AlbumInfo(
    val type: AlbumType,
    val displayName: String,
    val pictureCount: Int = 0
)
