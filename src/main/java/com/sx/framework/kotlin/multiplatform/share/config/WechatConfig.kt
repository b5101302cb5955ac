package com.sx.framework.kotlin.multiplatform.share.config

/**
 * 微信平台配置
 */
data class WechatConfig(
    val appId: String,
    val appSecret: String
)
