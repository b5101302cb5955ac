/*
 * Serializable stage with its name; defaults make both fields optional when decoding.
 */
package com.sx.multiplatform.domain.model.question

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipStages(
    val stage: String = "",
    val stageName: String = ""
)
