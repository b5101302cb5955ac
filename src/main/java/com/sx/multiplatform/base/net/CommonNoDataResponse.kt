package com.sx.multiplatform.base.net

import kotlinx.serialization.Serializable

/**
 *  项目的无数据返回结构体。
 */
@Serializable
data class CommonNoDataResponse(
    val message: String?
)
