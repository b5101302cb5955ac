/*
 * Retrofit POST that asks the server for a Qiniu upload token and config, sent as a
 * QiNiuCloudRequest.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.ai.QiNiuCloudConfigResponse
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface UploadApi {
    @POST("api/base/support/qiniu/upload/token/get")
    suspend fun getQiNiuCloudToken(@Body qiNiuCloudRequest: QiNiuCloudRequest): BaseResponse<QiNiuCloudConfigResponse>
}
