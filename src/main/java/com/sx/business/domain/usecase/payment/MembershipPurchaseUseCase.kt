/*
 * Drives the membership purchase flow over a payment repository: popup checks, membership info,
 * order creation, status polling and result reporting, each returning a Kotlin Result. Most
 * methods pass straight through; package selection and order polling add their own logic.
 */
package com.sx.business.domain.usecase.payment

import com.sx.business.domain.model.payment.CheckPoint
import com.sx.business.domain.model.payment.CreateOrderResponse
import com.sx.business.domain.model.payment.MembershipInfo
import com.sx.business.domain.model.payment.MembershipPackage
import com.sx.business.domain.model.payment.OrderStatus
import com.sx.business.domain.model.payment.OrderStatusResponse
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.business.domain.model.payment.PaymentResult
import com.sx.business.domain.model.payment.PopupCheckResponse
import com.sx.business.domain.repository.payment.PaymentRepository
import javax.inject.Inject
import kotlinx.coroutines.delay

class MembershipPurchaseUseCase @Inject constructor(
    private val paymentRepository: PaymentRepository,
) {
    suspend fun checkPopup(point: CheckPoint): Result<PopupCheckResponse> {
        return paymentRepository.checkPopup(point)
    }

    /**
     * Marking the popup as shown is done by asking the repository to refresh payment state.
     */
    suspend fun markPopupShown(): Result<Unit> {
        return paymentRepository.refreshPaymentState()
    }

    suspend fun fetchMembershipInfo(): Result<MembershipInfo> {
        return paymentRepository.getMembershipInfo()
    }

    suspend fun createOrder(packageId: String, method: PaymentMethod): Result<CreateOrderResponse> {
        return paymentRepository.createOrder(packageId, method)
    }

    fun selectDefaultPackage(membershipInfo: MembershipInfo, preferYear: Boolean = false): MembershipPackage? {
        // Takes the first package in list order, or null when the list is empty.
        return membershipInfo.packages.firstOrNull()
    }

    /**
     * 轮询订单状态直到已支付，达到最大次数后返回失败。
     */
    suspend fun pollOrderStatus(orderId: String): Result<OrderStatusResponse> {
        val intervalMs = 1000L
        val maxAttempts = 10
        // Up to 10 queries 1000 ms apart; the delay also follows the last attempt, so an order
        // that never reaches PAID fails after about 10 seconds.
        repeat(maxAttempts) {
            val status = paymentRepository.getOrderStatus(orderId)
            // A failed query does not end polling early; it just uses up one attempt.
            if (status.isSuccess) {
                val response = status.getOrThrow()
                if (response.orderStatus == OrderStatus.PAID.value) {
                    return Result.success(response)
                }
            }
            delay(intervalMs)
        }
        // Timeouts and repeated query errors give this same failure, and the last query error is
        // not passed on.
        return Result.failure(RuntimeException("支付状态查询超时或失败"))
    }

    /**
     * 上报支付结果
     */
    suspend fun reportPaymentResult(orderId: String, result: PaymentResult, note: String?): Result<Unit> {
        return paymentRepository.submitPaymentResult(orderId, result, note)
    }
}
