/*
 * Serializable payload carrying only an optional message; an omitted field decodes as null.
 */
package com.sx.multiplatform.domain.model.user

import kotlinx.serialization.Serializable

@Serializable
data class UnregisterAccount(
    val message: String? = null
)
