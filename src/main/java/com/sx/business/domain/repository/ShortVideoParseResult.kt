/*
 * Result of parsing a short video: the video URL is required, while cover and duration may be
 * absent.
 */
package com.sx.business.domain.repository

data class ShortVideoParseResult(
    val videoUrl: String,
    val coverUrl: String?,
    val duration: Int?
)
