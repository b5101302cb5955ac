/*
 * Redeems a promo code and completes with a nullable String.
 */
package com.sx.multiplatform.domain.repository

interface InviteCodeRepository {
    suspend fun redeemInviteCode(promoCode: String): String?
}
