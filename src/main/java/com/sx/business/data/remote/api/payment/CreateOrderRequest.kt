/*
 * Request body naming the product to order and the payment method.
 */
package com.sx.business.data.remote.api.payment

data class CreateOrderRequest(
    val productId: String,
    val paymentMethod: String
)
