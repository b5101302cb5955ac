package com.sx.business.data.remote.api;

import com.sx.business.data.model.user.UserProfileResponse;
import com.sx.business.data.model.user.UserResponse;
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.POST;

/**
 * Neither call declares a body, so Retrofit sends each POST with an empty request body.
 */
public interface AuthApi {
    @POST("api/user/profile/detail")
    Object queryUserProfileDetail(Continuation<? super BaseResponse<UserProfileResponse>> $completion);

    @POST("api/user/target/profile/list")
    Object queryChatTargetList(Continuation<? super BaseResponse<List<UserResponse>>> $completion);
}
