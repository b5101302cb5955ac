/*
 * Serializable model holding a relationship category and group name, with their stages kept in
 * list order.
 */
package com.sx.multiplatform.data.model.config

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipGroupData(
    val category: String,   // 关系大类，例如 "家庭关系", "朋友", "恋人"
    val groupName: String,  // 组名（例如：直系亲属、配偶）
    val stages: List<RelationshipStageData>
)
