/*
 * Serializable order result pairing an order number with its PaymentParams; both default to null.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class PlaceOrder(
    val orderNumber: String? = null,
    val paymentParams: PaymentParams? = null
)
