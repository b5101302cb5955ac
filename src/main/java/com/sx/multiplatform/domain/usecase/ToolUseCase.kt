/*
 * Passes chat tool page data between callers and ToolRepository without changing it:
 * fetchChatToolHome loads it, saveChatToolHome stores it locally, and getLocalChatToolHome reads
 * the cached copy.
 */
package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.tool.ChatToolHome
import com.sx.multiplatform.domain.repository.ToolRepository

/**
 * 工具 UseCase - 封装工具相关业务逻辑
 */
class ToolUseCase(
    private val toolRepository: ToolRepository
) {

    /**
     * 拉取聊天工具页信息
     */
    suspend fun fetchChatToolHome(): ChatToolHome? {
        return toolRepository.getToolHome()
    }

    /**
     * 保存聊天工具页信息到本地
     */
    suspend fun saveChatToolHome(home: ChatToolHome?) {
        toolRepository.saveToolHome(home)
    }

    /**
     * 获取本地缓存的聊天工具页信息
     */
    fun getLocalChatToolHome(): ChatToolHome? {
        return toolRepository.getCachedToolHome()
    }
}
