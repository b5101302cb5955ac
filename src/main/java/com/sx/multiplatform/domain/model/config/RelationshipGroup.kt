/*
 * Serializable category and group name holding a list of relationship stage details.
 */
package com.sx.multiplatform.domain.model.config

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipGroup(
    val category: String,
    val groupName: String,
    val stages: List<RelationshipStageDetail>
)
