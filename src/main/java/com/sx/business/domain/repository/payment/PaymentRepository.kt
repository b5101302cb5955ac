/*
 * Domain contract for payments. It covers creating an order for a product and payment method,
 * checking a popup at a check point, reporting the client's result, reading order status and
 * membership, and refreshing payment state.
 */
package com.sx.business.domain.repository.payment

import com.sx.business.domain.model.payment.CheckPoint
import com.sx.business.domain.model.payment.CreateOrderResponse
import com.sx.business.domain.model.payment.MembershipInfo
import com.sx.business.domain.model.payment.OrderStatusResponse
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.business.domain.model.payment.PaymentResult
import com.sx.business.domain.model.payment.PopupCheckResponse

/**
 * Outcomes come wrapped in kotlin.Result, so a failure arrives as a value rather than a thrown
 * exception.
 */
interface PaymentRepository {

    suspend fun createOrder(productId: String, paymentMethod: PaymentMethod): Result<CreateOrderResponse>

    suspend fun checkPopup(checkPoint: CheckPoint): Result<PopupCheckResponse>

    /**
     * message is nullable. On success the Result carries Unit, so callers learn only success or
     * failure.
     */
    suspend fun submitPaymentResult(orderId: String, result: PaymentResult, message: String?): Result<Unit>

    suspend fun getOrderStatus(orderId: String): Result<OrderStatusResponse>

    suspend fun getMembershipInfo(): Result<MembershipInfo>

    /**
     * Completes with Unit on success.
     */
    suspend fun refreshPaymentState(): Result<Unit>
}
