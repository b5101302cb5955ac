/*
 * Retrofit POST that sends a WeChat binding request and returns the binding data inside the
 * BaseResponse envelope.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.wechat.WeChatBindingRequest
import com.sx.business.data.model.wechat.WeChatBindingResponseData
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface WeChatBindingApiService {
    @POST("api/user/auth/wechat/bind")
    suspend fun bindWeChat(@Body weChatBindingRequest: WeChatBindingRequest): BaseResponse<WeChatBindingResponseData>
}
