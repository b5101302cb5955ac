package com.sx.multiplatform.data.model.user

import kotlinx.serialization.Serializable

/**
 * 反馈条目
 */
@Serializable
data class FeedbackItem(
    val id: Int?,
    val content: String?,
    val imageUrlList:List<String>?,
    val platformReply: String?,
)
