/*
 * Serializable group model pairing a category and group name with its list of RelationData
 * entries.
 */
package com.sx.business.data.model.app

import kotlinx.serialization.Serializable

@Serializable
data class GroupsData(
    val category: String,

    val groupName: String,

    val relations: List<RelationData>
)
