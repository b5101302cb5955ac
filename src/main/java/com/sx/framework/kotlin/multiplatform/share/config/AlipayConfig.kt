package com.sx.framework.kotlin.multiplatform.share.config

/**
 * 支付宝分享配置
 */
data class AlipayConfig(
    val appId: String,
    val appSecret: String
)
