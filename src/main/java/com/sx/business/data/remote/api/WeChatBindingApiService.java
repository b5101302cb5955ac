package com.sx.business.data.remote.api;

import com.sx.business.data.model.wechat.WeChatBindingRequest;
import com.sx.business.data.model.wechat.WeChatBindingResponseData;
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * This is a separate interface, so Retrofit needs its own create() call to build a proxy for it.
 * Its model types come from the wechat package.
 */
public interface WeChatBindingApiService {
    @POST("api/user/auth/wechat/bind")
    Object bindWeChat(@Body WeChatBindingRequest weChatBindingRequest, Continuation<? super BaseResponse<WeChatBindingResponseData>> $completion);
}
