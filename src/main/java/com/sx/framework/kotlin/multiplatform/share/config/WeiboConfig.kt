package com.sx.framework.kotlin.multiplatform.share.config

/**
 * 微博平台配置
 */
data class WeiboConfig(
    val appKey: String,
    val redirectUrl: String
)
