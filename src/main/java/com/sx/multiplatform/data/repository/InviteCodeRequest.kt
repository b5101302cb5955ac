/*
 * Request body that InviteCodeRepositoryImpl posts to the promo-code redeem endpoint.
 */
package com.sx.multiplatform.data.repository

import com.sx.multiplatform.base.net.BaseRequest
import kotlinx.serialization.Serializable

@Serializable
data class InviteCodeRequest(
    val promoCode: String,
): BaseRequest()
