package com.sx.framework.kotlin.multiplatform.share.config

/**
 * 钉钉分享配置
 */
data class DingtalkConfig(
    val appId: String,
    val appSecret: String
)
