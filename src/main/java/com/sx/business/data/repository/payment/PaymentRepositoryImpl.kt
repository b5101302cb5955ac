/*
 * Adapts the payment endpoints of PaymentApiService to the PaymentRepository contract by wrapping
 * each call in a Kotlin Result. Each method builds a request from its arguments, awaits the
 * suspend API call, and turns both thrown exceptions and unsuccessful responses into
 * Result.failure, so callers get failures as values instead of catching Exceptions. Where a
 * payload is expected, success needs both isSuccess() and a non-null data field; otherwise the
 * server's memo becomes the exception message, with a fixed fallback text when memo is null. The
 * only field is apiService, so the methods share no state and need no call order.
 */
package com.sx.business.data.repository.payment

import com.sx.business.data.remote.api.payment.CreateOrderRequest
import com.sx.business.data.remote.api.payment.OrderStatusRequest
import com.sx.business.data.remote.api.payment.PaymentApiService
import com.sx.business.data.remote.api.payment.PopupCheckRequest
import com.sx.business.domain.model.payment.CheckPoint
import com.sx.business.domain.model.payment.CreateOrderResponse
import com.sx.business.domain.model.payment.MembershipInfo
import com.sx.business.domain.model.payment.OrderStatusResponse
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.business.domain.model.payment.PaymentReportRequest
import com.sx.business.domain.model.payment.PaymentResult
import com.sx.business.domain.model.payment.PopupCheckResponse
import com.sx.business.domain.repository.payment.PaymentRepository
import javax.inject.Inject

class PaymentRepositoryImpl @Inject constructor(
    private val apiService: PaymentApiService
) : PaymentRepository {

    /**
     * The request carries the PaymentMethod's value property, not its enum name, so changing those
     * values changes what the server receives.
     */
    override suspend fun createOrder(productId: String, method: PaymentMethod): Result<CreateOrderResponse> {
        return try {
            val response = apiService.createOrder(
                CreateOrderRequest(productId = productId, paymentMethod = method.value)
            )
            // A response that reports success but has null data still becomes a failure, using
            // memo or the fallback text as the message.
            if (response.isSuccess() && response.data != null) {
                Result.success(response.data!!)
            } else {
                Result.failure(RuntimeException(response.memo ?: "创建订单失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Follows the same rules as createOrder, with the CheckPoint's value sent as checkPoint.
     */
    override suspend fun checkPopup(point: CheckPoint): Result<PopupCheckResponse> {
        return try {
            val response = apiService.checkPopup(
                PopupCheckRequest(checkPoint = point.value)
            )
            if (response.isSuccess() && response.data != null) {
                Result.success(response.data!!)
            } else {
                Result.failure(RuntimeException(response.memo ?: "检查弹窗失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun submitPaymentResult(
        orderId: String,
        result: PaymentResult,
        extra: String?
    ): Result<Unit> {
        // Unlike the other methods, the response is never inspected, so the report counts as a
        // success whenever the call returns without throwing; extra goes out as errorMessage and
        // may be null.
        return try {
            apiService.reportPaymentResult(
                PaymentReportRequest(
                    orderNumber = orderId,
                    clientPaymentResult = result,
                    errorMessage = extra
                )
            )
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getOrderStatus(orderId: String): Result<OrderStatusResponse> {
        return try {
            val response = apiService.getOrderStatus(
                OrderStatusRequest(orderNumber = orderId)
            )
            if (response.isSuccess() && response.data != null) {
                Result.success(response.data!!)
            } else {
                Result.failure(RuntimeException(response.memo ?: "查询订单状态失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getMembershipInfo(): Result<MembershipInfo> {
        return try {
            val response = apiService.getMembershipInfo()
            if (response.isSuccess() && response.data != null) {
                Result.success(response.data!!)
            } else {
                Result.failure(RuntimeException(response.memo ?: "获取会员信息失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The result rests only on isSuccess() from claimOneDayVip, and any data in that response is
     * dropped, so a success carries only Unit.
     */
    override suspend fun refreshPaymentState(): Result<Unit> {
        return try {
            val response = apiService.claimOneDayVip()
            if (response.isSuccess()) {
                Result.success(Unit)
            } else {
                Result.failure(RuntimeException(response.memo ?: "领取失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
