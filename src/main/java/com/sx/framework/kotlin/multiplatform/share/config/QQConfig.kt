package com.sx.framework.kotlin.multiplatform.share.config

/**
 * QQ平台配置
 */
data class QQConfig(
    val appId: String,
    val appKey: String
)
