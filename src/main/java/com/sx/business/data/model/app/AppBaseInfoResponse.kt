package com.sx.business.data.model.app

import kotlinx.serialization.Serializable

/**
 * 应用基础信息响应数据类
 * 包含服务端时间戳
 */
@Serializable
data class AppBaseInfoResponse(
    val serverTimestamp: Long?
)
