package com.sx.business.data.model.wechat

import kotlinx.serialization.Serializable

/**
 * 微信绑定相关数据模型
 */

/**
 * 微信绑定请求体
 * @property wechatCode 微信授权码
 */
@Serializable
data class WeChatBindingRequest(
    val wechatCode: String
)
