package com.sx.framework.kotlin.multiplatform.share.config

/**
 * 友盟配置
 */
data class UmengConfig(
    val appKey: String,
    val channel: String = "default"
)
