/*
 * Serializable holder for an optional expiry time, which is null by default.
 */
package com.sx.business.data.model.user

import kotlinx.serialization.Serializable

@Serializable
class VipInfo(
    val expireTime: Long? = null
) {
    /**
     * A plain class does not generate toString, so it is written here.
     */
    override fun toString(): String {
        return "VipInfo(expireTime=$expireTime)"
    }
}
