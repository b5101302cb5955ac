/*
 * Describes a reply row with a title, subtitle and messageId tag, and builds lists with a new
 * input row prepended; rows tagged as AI replies can take a user's nickname as title.
 */
package com.sx.business.domain.model.ai

import com.sx.multiplatform.domain.model.user.User

/**
 * <pre>
 *  desc:   AI消息回复类
 * </pre>
 */
data class ReplyType(
    var title: String,
    val subtitle: String,
    val level: Int = 0,
    val messageId: String,
    val index: Int,
) {
    fun isAIReply(): Boolean = messageId == "ai_reply"

    var extraBetterMode:String? = null

    // 替换为目标用户后的信息
    fun replaceTargetUserIfNeed(user: User?) {
        if (isAIReply()) {
            // Only "ai_reply" rows change; a null user or nickname falls back to the default
            // label.
            title = user?.nickname ?: "对方："
        }
    }

    companion object {
        fun generateItemsByIndex(
            index: Int,
            content: String,
            data: List<ReplyType>,
            user: User?
        ): List<ReplyType> {
            // Index 1 gives "ai_talk", 2 "ai_better", anything else "ai_reply"; the title prefers
            // the user's nickname over each index's default label.
            val item = ReplyType(
                title = when (index) {
                    1 -> user?.nickname ?: "你想说："
                    2 -> user?.nickname ?: "你想润色："
                    else -> user?.nickname ?: "对方："
                },
                subtitle = content,
                index = index,
                messageId = when (index) {
                    1 -> "ai_talk"
                    2 -> "ai_better"
                    else -> "ai_reply"
                }
            )

            // 将输入项放在最开始
            val newList = mutableListOf<ReplyType>().apply {
                // The new row comes first, followed by data in its original order.
                add(item)
                addAll(data)
            }

            return newList
        }
    }
}
