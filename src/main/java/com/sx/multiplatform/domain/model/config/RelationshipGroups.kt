/*
 * Serializable category and group name carrying a list of RelationsData entries.
 */
package com.sx.multiplatform.domain.model.config

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipGroups(
    val category: String,
    val groupName: String,
    val relations: List<RelationsData>
)
