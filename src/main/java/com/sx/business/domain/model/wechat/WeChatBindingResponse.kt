/*
 * Result of a WeChat binding call: a success flag plus an optional message.
 */
package com.sx.business.domain.model.wechat

data class WeChatBindingResponse(
    val isSuccess: Boolean,
    val message: String? = null
)
