/*
 * Serializable relationship stage record; when absent, stage and stageName decode as empty strings
 * and the other fields as null.
 */
package com.sx.multiplatform.data.model.question

import kotlinx.serialization.Serializable

@Serializable
class RelationshipStages(
    val stage: String = "",
    val stageName: String = "",
    val stageDescription:String? = null,
    val targetCount:Int? = null,
    val active:Boolean? = null
)
