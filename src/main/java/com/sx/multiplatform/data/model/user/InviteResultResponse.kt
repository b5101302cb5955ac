/*
 * Serializable invite result whose VIP days are read-only to callers.
 */
package com.sx.multiplatform.data.model.user

import kotlinx.serialization.Serializable

/**
 * 邀请结果
 */
@Serializable
class InviteResultResponse {
    /**
     * Stays null when the payload omits it; kept as text.
     */
    var vipDays: String? = null
        private set
}
