/*
 * Serializable record pairing an id and a name with a relation string.
 */
package com.sx.business.data.model.app

import kotlinx.serialization.Serializable

@Serializable
data class RelationData(val id: String, val name: String, val relation: String)
