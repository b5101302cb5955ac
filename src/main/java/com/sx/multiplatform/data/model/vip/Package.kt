/*
 * Serializable product offer; with no defaults, every field must be present when decoding.
 */
package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

@Serializable
class Package(
    val productId: String,
    val name: String,
    val duration: Long,
    val originalPrice: Float,
    val currentPrice: Float,
    val discountText: String
)
