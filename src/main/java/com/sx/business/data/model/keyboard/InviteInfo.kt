/*
 * Serializable holder for an optional invite URL that decodes to null when the key is absent.
 */
package com.sx.business.data.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class InviteInfo(
    val inviteUrl: String? = null,
)
