/*
 * Wraps a response code, a memo and an optional payload of type T.
 */
package com.sx.multiplatform.base.net

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse<T>(val code:String? = null, val memo:String? = null, var data:T? = null){
    fun fail() = !success()
    /**
     * Only the exact string "200" succeeds, so a null or any other code fails.
     */
    fun success() = code=="200"
}
