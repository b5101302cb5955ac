/*
 * Maps the serialized WeChat binding reply into the domain response type.
 */
package com.sx.business.data.model.wechat

import com.sx.business.domain.model.wechat.WeChatBindingResponse

/**
 * 数据模型映射器
 */

/**
 * 将[WeChatBindingResponseData]转换为[WeChatBindingResponse]
 */
fun WeChatBindingResponseData.toDomain(): WeChatBindingResponse {
    // A null success flag counts as failure, while the message passes through unchanged, even when
    // null.
    return WeChatBindingResponse(
        isSuccess = this.success ?: false,
        message = this.message
    )
}
