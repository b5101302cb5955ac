package com.sx.business.data.remote.api;

import com.sx.business.data.model.ai.QiNiuCloudConfigResponse;
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadApi {
    /**
     * The upload token is requested with a QiNiuCloudRequest body and comes back wrapped in
     * QiNiuCloudConfigResponse.
     */
    @POST("api/base/support/qiniu/upload/token/get")
    Object getQiNiuCloudToken(@Body QiNiuCloudRequest qiNiuCloudRequest, Continuation<? super BaseResponse<QiNiuCloudConfigResponse>> $completion);
}
