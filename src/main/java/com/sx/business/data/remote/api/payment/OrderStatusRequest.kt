/*
 * Request body carrying the order number whose status is being queried.
 */
package com.sx.business.data.remote.api.payment

data class OrderStatusRequest(
    val orderNumber: String
)
