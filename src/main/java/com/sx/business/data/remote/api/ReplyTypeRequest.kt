package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest
import kotlinx.serialization.Serializable

// 回复定向请求
@Serializable
data class ReplyTypeRequest(
    // 回复方向列表（必填）
    val directions: List<String>,
    // 消息 ID
    val messageId: String
) : AbstractTypeRequest()
