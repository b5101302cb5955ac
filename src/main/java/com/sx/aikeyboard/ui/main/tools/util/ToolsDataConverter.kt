/*
 * Flattens a ChatToolHome into RecyclerView rows: a banner row first when banners exist, then each
 * group's header followed by its tools, whose color index cycles by position within that group.
 */
package com.sx.aikeyboard.ui.main.tools.util

import com.sx.aikeyboard.ui.main.tools.model.ToolsRecyclerViewItem
import com.sx.multiplatform.domain.model.tool.ChatToolHome
import com.sx.multiplatform.domain.model.tool.ToolItem

/**
 * AI工具数据转换工具类
 * 负责将 ChatToolHome 转换为 RecyclerView 可用的 items 列表
 */
object ToolsDataConverter {

    /**
     * 将 ChatToolHome 转换为 ToolsRecyclerViewItem 列表
     */
    fun toRecyclerViewItems(data: ChatToolHome): List<ToolsRecyclerViewItem> {
        val items = mutableListOf<ToolsRecyclerViewItem>()

        // 1. 轮播图
        if (!data.banners.isNullOrEmpty()) {
            items.add(ToolsRecyclerViewItem.Banner(data.banners))
        }

        // 2. 分组和工具项
        data.toolGroups?.forEach { group ->
            items.add(ToolsRecyclerViewItem.GroupHeader(group))
            // A group with null tools still gets its header row, just with no tool rows after it.
            group.tools?.let { tools ->
                items.addAll(toColoredToolItems(tools))
            }
        }

        return items
    }

    /**
     * 为工具列表添加颜色索引
     */
    fun toColoredToolItems(
        items: List<ToolItem>
    ): List<ToolsRecyclerViewItem.ToolItem> {
        // The index restarts at each call, so at each group; e.g. the sixth tool (index 5) gets 5
        // % 4 = 1.
        return items.mapIndexed { index, item ->
            ToolsRecyclerViewItem.ToolItem(
                toolItem = item,
                colorIndex = index % 4  // 循环使用 0-3
            )
        }
    }
}
