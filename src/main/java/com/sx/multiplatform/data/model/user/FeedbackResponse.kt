package com.sx.multiplatform.data.model.user

import kotlinx.serialization.Serializable

/**
 * 反馈列表
 */
@Serializable
class FeedbackResponse(
    val feedbackList:List<FeedbackItem>? = null,
)
