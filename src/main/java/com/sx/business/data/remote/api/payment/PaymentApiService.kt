/*
 * Declares the payment and membership endpoints as Retrofit suspend POST calls. They cover
 * creating an order, polling its status, reporting the client-side payment result, reading
 * membership info, claiming one day of VIP, and checking for a popup. Every call except
 * reportPaymentResult wraps its reply in BaseResponse.
 */
package com.sx.business.data.remote.api.payment

import com.sx.business.domain.model.payment.CreateOrderResponse
import com.sx.business.domain.model.payment.MembershipInfo
import com.sx.business.domain.model.payment.OrderStatusResponse
import com.sx.business.domain.model.payment.PaymentReportRequest
import com.sx.business.domain.model.payment.PopupCheckResponse
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * reportPaymentResult declares no return type, so it completes with Unit and any response payload
 * is dropped. checkPopup shares its path with AppApi.checkPopup but uses different request and
 * response types.
 */
interface PaymentApiService {

    /**
     * 客户端支付结果上报接口
     *
     * POST api/payment/recharge/client/report
     */
    @POST("api/payment/recharge/client/report")
    suspend fun reportPaymentResult(@Body request: PaymentReportRequest)

    /**
     * 请求创建订单
     */
    @POST("api/payment/recharge/order/create")
    suspend fun createOrder(@Body request: CreateOrderRequest): BaseResponse<CreateOrderResponse>

    /**
     * 获取会员信息
     */
    @POST("api/payment/membership/info")
    suspend fun getMembershipInfo(): BaseResponse<MembershipInfo>

    /**
     * 订单查询
     * POST /api/payment/recharge/order/status
     *
     * 主动查询订单支付状态
     */
    @POST("api/payment/recharge/order/status")
    suspend fun getOrderStatus(@Body request: OrderStatusRequest): BaseResponse<OrderStatusResponse>

    /**
     * 会员一日体验领取
     *
     * POST /api/user/vip/claim-one-day
     */
    @POST("api/user/vip/claim-one-day")
    suspend fun claimOneDayVip(): BaseResponse<Unit>

    /**
     * 判断是否有弹窗
     *
     * POST /api/base/popup/check
     */
    @POST("api/base/popup/check")
    suspend fun checkPopup(@Body request: PopupCheckRequest): BaseResponse<PopupCheckResponse>
}
