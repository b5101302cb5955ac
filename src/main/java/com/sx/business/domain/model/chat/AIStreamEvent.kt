package com.sx.business.domain.model.chat

import kotlinx.serialization.Serializable

/**
 * AI流式消息事件类
 *
 * 消息类型:
 * - create: 消息创建
 * - chunk: 增量更新,追加文本
 * - complete: 流式完成
 * - error: 出错
 */
@Serializable
data class AIStreamEvent(
    // 消息ID
    val id: String? = null,
    
    // 事件类型: create, chunk, complete, error
    val type: String? = null,
    
    // 增量文本 (chunk时使用)
    val delta: String? = null,
    
    // 完整内容 (complete时使用)
    val fullContent: String? = null,
    
    // 错误信息 (error时使用)
    val errorMessage: String? = null,
) {
    /**
     * A null or unrecognised type leaves all four flags false; matching is exact and
     * case-sensitive, so "Chunk" counts as none of them.
     */
    val isCreate: Boolean
        get() = type == "create"
    
    val isChunk: Boolean
        get() = type == "chunk"
    
    val isComplete: Boolean
        get() = type == "complete"
    
    val isError: Boolean
        get() = type == "error"
}
