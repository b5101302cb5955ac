/*
 * Serializable relationship stage record holding an id and a name.
 */
package com.sx.multiplatform.domain.model.config

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipStage(
    val id:String,
    val name:String
)
