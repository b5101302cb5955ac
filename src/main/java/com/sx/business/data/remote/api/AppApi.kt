/*
 * Declares the app's base endpoints as Retrofit suspend POST calls: startup info and config,
 * device registration, popup checks, keyboard home data, and the chat target profiles. Every reply
 * comes wrapped in BaseResponse. The calls that declare no @Body send their POST with an empty
 * body.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.app.AppBaseConfigResponse
import com.sx.business.data.model.app.AppBaseInfoResponse
import com.sx.business.data.model.app.RelationshipGroupResponse
import com.sx.business.data.model.invite.InviteAndUpdateResponse
import com.sx.business.data.model.keyboard.KeyboardHomeResponse
import com.sx.business.data.model.keyboard.TargetProfileResponse
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every path lacks a leading slash, so Retrofit resolves it under the base URL's path.
 */
interface AppApi {
    @POST("api/base/init")
    suspend fun getBaseInfo(): BaseResponse<AppBaseInfoResponse>

    /**
     * queryAppBaseConfig and registerDevice take the same RegisterDeviceRequest type.
     */
    @POST("api/base/config")
    suspend fun queryAppBaseConfig(@Body registerDeviceRequest: RegisterDeviceRequest): BaseResponse<AppBaseConfigResponse>

    /**
     * The payload is typed Any, so callers can act only on the BaseResponse envelope.
     */
    @POST("api/base/device/register")
    suspend fun registerDevice(@Body registerDeviceRequest: RegisterDeviceRequest): BaseResponse<Any>

    /**
     * This uses the same path as PaymentApiService.checkPopup, which sends PopupCheckRequest and
     * reads the reply as PopupCheckResponse instead. A change to the endpoint affects both.
     */
    @POST("api/base/popup/check")
    suspend fun checkPopup(@Body checkPopupRequest: CheckPopupRequest): BaseResponse<InviteAndUpdateResponse>

    @POST("api/keyboard/home/v2")
    suspend fun getKeyboardHomeData(): BaseResponse<KeyboardHomeResponse>

    /**
     * add, update and delete all take TargetProfileRequest. Each returns a list of
     * TargetProfileResponse, not a single entry.
     */
    @POST("api/user/target/profile/add")
    suspend fun addTargetUser(@Body targetProfileRequest: TargetProfileRequest): BaseResponse<List<TargetProfileResponse>>

    @POST("api/user/target/profile/update")
    suspend fun updateTargetUser(@Body targetProfileRequest: TargetProfileRequest): BaseResponse<List<TargetProfileResponse>>

    /**
     * Unlike its siblings, this one is named deleteChatTargetUser, yet it posts the same
     * TargetProfileRequest type.
     */
    @POST("api/user/target/profile/delete")
    suspend fun deleteChatTargetUser(@Body targetProfileRequest: TargetProfileRequest): BaseResponse<List<TargetProfileResponse>>

    @POST("api/user/config/relations")
    suspend fun getRelationShipGroup(): BaseResponse<RelationshipGroupResponse>
}
