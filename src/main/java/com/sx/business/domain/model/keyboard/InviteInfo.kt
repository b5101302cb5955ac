/*
 * Serializable holder of one optional invite URL, null by default, whose toString prints that URL.
 */
package com.sx.business.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class InviteInfo(
    val inviteUrl: String? = null
) {
    override fun toString(): String {
        return "InviteInfo(inviteUrl=$inviteUrl)"
    }
}
