/*
 * Serializable set of tools under one type and name; every field is nullable and defaults to null.
 */
package com.sx.multiplatform.data.model.tool

import kotlinx.serialization.Serializable

@Serializable
data class ToolGroup(
    val groupType:String?=null,
    val groupName:String?=null,
    val tools:List<Tool>?=null,
)
