/*
 * Serializable record of one feedback entry: id, text, image URLs and a platform reply, all
 * nullable.
 */
package com.sx.multiplatform.domain.model.user

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackInfo(
    val id: Int?,
    val content: String?,
    val imageUrlList: List<String>?,
    val platformReply: String?
)
