/*
 * Serializable group of chat targets with a category and group name, all nullable.
 */
package com.sx.business.data.model.user

import kotlinx.serialization.Serializable

@Serializable
data class ChatTargetGroupEntity(
    val category: String?,
    val groupName: String?,
    val targets: List<ChatTargetEntity>?
)
