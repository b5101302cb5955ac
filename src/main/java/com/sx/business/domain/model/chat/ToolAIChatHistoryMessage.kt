/*
 * Holds one message of the tool module's AI assistant chat history as read-only fields, each
 * defaulting to zero, an empty string or false, plus a readable text form.
 */
package com.sx.business.domain.model.chat

/* 工具模块  ai 助手聊天历史消息 */
class ToolAIChatHistoryMessage(
    /*消息 id*/
    val messageId: Long = 0L,
    /*发送者id  */
    val sendUserId: String = "",
    /*接收者id  */
    val receiveUserId: String = "",

    /*聊天文本*/
    val messageContent: String = "",

    /*图片 */
    val imageUrl: String = "",

    val createTime: Long = 0L,
    /*消息是否是坏的消息  */
    val isBad: Boolean = false,

    /*本地消息状态*/
    val messageState: String = ""
) {
    /**
     * Lists every constructor field except messageId, with string values in single quotes and
     * numbers and booleans bare.
     */
    override fun toString(): String {
        return "ToolAIChatHistoryMessage(sendUserId='$sendUserId', receiveUserId='$receiveUserId', messageContent='$messageContent', imageUrl='$imageUrl', createTime=$createTime, isBad=$isBad, messageState='$messageState')"
    }

}
