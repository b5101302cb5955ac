/*
 * Serializable holder for optional share title, description, image URL, share link and promo code,
 * where each field defaults to null when absent.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class ShareRedPacket(
    val shareTitle: String? = null,
    val shareDescription: String? = null,
    val shareImageUrl: String? = null,
    val shareUrl: String? = null,
    val promoCode: String? = null
)
