/*
 * Serializable wrapper around a list of GroupsData; as a plain class it has no generated equals or
 * copy.
 */
package com.sx.business.data.model.app

import kotlinx.serialization.Serializable

@Serializable
class RelationshipGroupResponse(
    val groups: List<GroupsData>
)
