/*
 * Holds a response's code, memo and nullable payload, deserialized from network data.
 */
package com.sx.framework.kotlin.multiplatform.core.net

import kotlinx.serialization.Serializable

/**
 * @Description 基础网络响应包装类
 */
@Serializable
data class BaseResponse<T>(
    val code: String?,
    val memo: String?,
    val data: T?
) {
    fun isSuccess(): Boolean {
        // Exact string match, so a null code gives false.
        return code == "200"
    }
}
