/*
 * Serializable holder for an invite URL, which is null when absent.
 */
package com.sx.multiplatform.domain.model.keyboard

import kotlinx.serialization.Serializable

/**
 * 邀请函
 */
@Serializable
class InviteInfo(
    val inviteUrl: String? = null
) {
    /**
     * Plain classes get no generated toString, so this adds one; a null URL prints as null.
     */
    override fun toString(): String = "InviteInfo(inviteUrl=$inviteUrl)"
}
