/*
 * Serializable result pairing an optional success flag with a message; either field defaults to
 * null.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class BindWeChat(
    val success: Boolean? = null,
    val message: String? = null
)
