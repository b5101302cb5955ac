/*
 * Serializable three-state client payment outcome, carried as clientPaymentResult in
 * PaymentReportRequest.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

// 支付结果枚举
@Serializable
enum class PaymentResult {
    SUCCESS, FAILED, CANCELLED
}
