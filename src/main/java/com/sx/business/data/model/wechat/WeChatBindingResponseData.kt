package com.sx.business.data.model.wechat

import kotlinx.serialization.Serializable

/**
 * 微信绑定返回数据
 * @property success 是否成功
 * @property message 返回消息
 */
@Serializable
data class WeChatBindingResponseData(
    val success: Boolean? = null,
    val message: String? = null
)
