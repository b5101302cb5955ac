/*
 * Models the tool home screen as loading, a loaded ChatToolHome, or an error message.
 */
package com.sx.aikeyboard.ui.main.tools

import com.sx.multiplatform.domain.model.tool.ChatToolHome

/**
 * 工具首页状态
 */
sealed class ToolHomeState {
    object Loading : ToolHomeState()
    data class Success(val toolHome: ChatToolHome) : ToolHomeState()
    data class Error(val message: String) : ToolHomeState()
}
