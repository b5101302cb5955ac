/*
 * Serializable group pairing a category and group name with a list of stages.
 */
package com.sx.business.data.model.app

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipGroupData(
    val category: String,
    val groupName: String,
    val stages: List<RelationshipStageData>
)
