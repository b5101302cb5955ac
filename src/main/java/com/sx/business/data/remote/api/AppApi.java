package com.sx.business.data.remote.api;

import com.sx.business.data.model.app.AppBaseConfigResponse;
import com.sx.business.data.model.app.AppBaseInfoResponse;
import com.sx.business.data.model.app.RelationshipGroupResponse;
import com.sx.business.data.model.invite.InviteAndUpdateResponse;
import com.sx.business.data.model.keyboard.KeyboardHomeResponse;
import com.sx.business.data.model.keyboard.TargetProfileResponse;
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppApi {
    @POST("api/base/init")
    Object getBaseInfo(Continuation<? super BaseResponse<AppBaseInfoResponse>> $completion);

    /**
     * queryAppBaseConfig and registerDevice take the same RegisterDeviceRequest type.
     */
    @POST("api/base/config")
    Object queryAppBaseConfig(@Body RegisterDeviceRequest registerDeviceRequest, Continuation<? super BaseResponse<AppBaseConfigResponse>> $completion);

    @POST("api/base/device/register")
    Object registerDevice(@Body RegisterDeviceRequest registerDeviceRequest, Continuation<? super BaseResponse<Object>> $completion);

    @POST("api/base/popup/check")
    Object checkPopup(@Body CheckPopupRequest checkPopupRequest, Continuation<? super BaseResponse<InviteAndUpdateResponse>> $completion);

    @POST("api/keyboard/home/v2")
    Object getKeyboardHomeData(Continuation<? super BaseResponse<KeyboardHomeResponse>> $completion);

    /**
     * add, update and delete all take TargetProfileRequest. Each returns a list of
     * TargetProfileResponse, not a single entry.
     */
    @POST("api/user/target/profile/add")
    Object addTargetUser(@Body TargetProfileRequest targetProfileRequest, Continuation<? super BaseResponse<List<TargetProfileResponse>>> $completion);

    @POST("api/user/target/profile/update")
    Object updateTargetUser(@Body TargetProfileRequest targetProfileRequest, Continuation<? super BaseResponse<List<TargetProfileResponse>>> $completion);

    @POST("api/user/target/profile/delete")
    Object deleteChatTargetUser(@Body TargetProfileRequest targetProfileRequest, Continuation<? super BaseResponse<List<TargetProfileResponse>>> $completion);

    @POST("api/user/config/relations")
    Object getRelationShipGroup(Continuation<? super BaseResponse<RelationshipGroupResponse>> $completion);
}
