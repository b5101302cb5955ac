/*
 * Serializable product entry with prices kept as strings; decoding fails if any field is missing,
 * since none has a default.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class Package(
    val productId: String,
    val name: String,
    val duration: Long,
    val originalPrice: String,
    val currentPrice: String,
    val discountText: String,
)
