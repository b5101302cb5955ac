/*
 * Serializable display settings for one tool; each field defaults to null, so a payload may omit
 * any key.
 */
package com.sx.multiplatform.data.model.tool

import kotlinx.serialization.Serializable

@Serializable
data class ToolConfig(
    val toolName: String?=null,//工具名称
    val avatarUrl: String?=null,//头像url
    val toolExplanation: String?=null,//工具说明
    val toolTips: List<String>?=null,//工具提示
)
