/*
 * Turns the tool-home response into domain models from the top down: the home maps its banners and
 * groups, each group maps its tools, and each tool maps its optional config. Lists or configs that
 * are null stay null and do not become empty.
 */
package com.sx.multiplatform.data.model.tool

import com.sx.multiplatform.domain.model.tool.ChatToolHome
import com.sx.multiplatform.domain.model.tool.ToolBanner
import com.sx.multiplatform.domain.model.tool.ToolItem

//  扩展函数：ChatToolHomeResponse -> ChatToolHome
fun ChatToolHomeResponse.toDomain(): ChatToolHome {
    return ChatToolHome(
        banners = this.banners?.map { it.toDomain() },
        toolGroups = this.toolGroups?.map { it.toDomain() }
    )
}
//  Banner -> ToolBanner
fun Banner.toDomain(): ToolBanner {
    return ToolBanner(
        bannerImageUrl = this.bannerImageUrl,
        actionType = this.actionType
    )
}
//  ToolGroup -> ToolGroup
fun ToolGroup.toDomain(): com.sx.multiplatform.domain.model.tool.ToolGroup {
    // The domain ToolGroup is written out in full because this package's ToolGroup has the same
    // simple name.
    return com.sx.multiplatform.domain.model.tool.ToolGroup(
        groupType = this.groupType,
        groupName = this.groupName,
        tools = this.tools?.map { it.toDomain() }
    )
}
//  Tool -> ToolItem
fun Tool.toDomain(): ToolItem {
    // A null config stays null through the safe call.
    return ToolItem(
        toolType = this.toolType,
        toolText = this.toolText,
        description = this.description,
        usageCount = this.usageCount,
        config = this.config?.toDomain()
    )
}
// ToolConfig -> ToolConfig
fun ToolConfig.toDomain(): com.sx.multiplatform.domain.model.tool.ToolConfig {
    // The arguments are passed by position, so reordering same-typed domain constructor parameters
    // would swap these values.
    return com.sx.multiplatform.domain.model.tool.ToolConfig(
        this.toolName,
        this.avatarUrl,
        this.toolExplanation,
        this.toolTips
    )
}
