/*
 * Holds one read-only flag for the AI chat entry; copy() yields a changed state.
 */
package com.sx.business.domain.model.chat

data class AIChatDirectionState(
    val showAIChatDirection: Boolean = true // 默认显示ai聊天入口
)
