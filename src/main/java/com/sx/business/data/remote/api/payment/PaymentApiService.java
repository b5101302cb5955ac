package com.sx.business.data.remote.api.payment;

import com.sx.business.domain.model.payment.CreateOrderResponse;
import com.sx.business.domain.model.payment.MembershipInfo;
import com.sx.business.domain.model.payment.OrderStatusResponse;
import com.sx.business.domain.model.payment.PaymentReportRequest;
import com.sx.business.domain.model.payment.PopupCheckResponse;
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentApiService {

    /**
     * 客户端支付结果上报接口
     *
     * POST api/payment/recharge/client/report
     */
    @POST("api/payment/recharge/client/report")
    @Nullable
    Object reportPaymentResult(@Body @NotNull PaymentReportRequest request,
            @NotNull Continuation<? super Unit> continuation);

    /**
     * 请求创建订单
     */
    @POST("api/payment/recharge/order/create")
    @Nullable
    Object createOrder(@Body @NotNull CreateOrderRequest request,
            @NotNull Continuation<? super BaseResponse<CreateOrderResponse>> continuation);

    /**
     * 获取会员信息
     */
    @POST("api/payment/membership/info")
    @Nullable
    Object getMembershipInfo(@NotNull Continuation<? super BaseResponse<MembershipInfo>> continuation);

    /**
     * 订单查询
     * POST /api/payment/recharge/order/status
     *
     * 主动查询订单支付状态
     */
    @POST("api/payment/recharge/order/status")
    @Nullable
    Object getOrderStatus(@Body @NotNull OrderStatusRequest request,
            @NotNull Continuation<? super BaseResponse<OrderStatusResponse>> continuation);

    /**
     * 会员一日体验领取
     *
     * POST /api/user/vip/claim-one-day
     */
    @POST("api/user/vip/claim-one-day")
    @Nullable
    Object claimOneDayVip(@NotNull Continuation<? super BaseResponse<Unit>> continuation);

    /**
     * 判断是否有弹窗
     *
     * POST /api/base/popup/check
     */
    @POST("api/base/popup/check")
    @Nullable
    Object checkPopup(@Body @NotNull PopupCheckRequest request,
            @NotNull Continuation<? super BaseResponse<PopupCheckResponse>> continuation);
}
