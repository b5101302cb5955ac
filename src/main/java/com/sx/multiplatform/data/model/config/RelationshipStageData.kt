/*
 * Serializable model for one relationship stage: its code, a text description and an emoji
 * description.
 */
package com.sx.multiplatform.data.model.config

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipStageData(
    val code: String,      // 关系代码
    val desc: String,      // 步骤描述
    val emojiDesc: String  // emoji 解释
)
