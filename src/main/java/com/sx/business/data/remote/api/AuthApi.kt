/*
 * Retrofit POSTs for user data, sent without a request body.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.user.UserProfileResponse
import com.sx.business.data.model.user.UserResponse
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse

import retrofit2.http.POST

interface AuthApi {
    @POST("api/user/profile/detail")
    suspend fun queryUserProfileDetail(): BaseResponse<UserProfileResponse>

    /**
     * Returns the chat targets as a list of UserResponse inside the envelope.
     */
    @POST("api/user/target/profile/list")
    suspend fun queryChatTargetList(): BaseResponse<List<UserResponse>>
}
