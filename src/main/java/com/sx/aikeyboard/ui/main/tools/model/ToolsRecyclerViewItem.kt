package com.sx.aikeyboard.ui.main.tools.model

import com.sx.multiplatform.domain.model.tool.ToolBanner
import com.sx.multiplatform.domain.model.tool.ToolGroup

/**
 * AI工具列表项基类
 */
sealed class ToolsRecyclerViewItem {
    /**
     * 轮播图
     */
    data class Banner(
        val toolBanner: List<ToolBanner>?
    ) : ToolsRecyclerViewItem()

    /**
     * 组标题
     */
    data class GroupHeader(
        val toolGroup: ToolGroup
    ) : ToolsRecyclerViewItem()

    /**
     * 工具项（包含颜色索引）
     */
    data class ToolItem(
        val toolItem: com.sx.multiplatform.domain.model.tool.ToolItem,
        val colorIndex: Int // 0-3
    ) : ToolsRecyclerViewItem()
}
