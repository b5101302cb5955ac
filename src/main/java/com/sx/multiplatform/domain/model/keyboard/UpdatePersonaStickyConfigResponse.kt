/*
 * Kotlinx-serializable response whose message defaults to null when absent from the decoded input.
 */
package com.sx.multiplatform.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePersonaStickyConfigResponse(val message: String? = null)
