/*
 * Kotlinx-serializable wrapper holding a list of item code strings.
 */
package com.sx.multiplatform.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePersonaStickyConfigRequest(val itemCodes: List<String>)
