/*
 * Fills the chat list from loaded history, then either auto-sends the pending question or adds a
 * prompt about it. A null history counts as no history: only a greeting or a topic prompt is
 * added, and nothing is sent.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.sx.multiplatform.domain.model.chat.HistoryChatMessage
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.UserUseCase

import kotlinx.coroutines.flow.FlowCollector

class HistoryCollector(
    private val question: String,
    private val messages: SnapshotStateList<ChatMessage>,
    private val targetUser: MutableState<User?>,
    private val userUseCase: UserUseCase,
    private val autoSend: Boolean,
    private val consultAIViewModel: ConsultAIViewModel,
    private val waitMessage: ChatMessage
) : FlowCollector<List<HistoryChatMessage>?> {
    fun onHistoryLoaded(chatMessages: List<HistoryChatMessage>?) {
        // With no history, an empty question gets a generic greeting. A question with no target
        // user gets a topic prompt. A question with a target user adds nothing.
        if (chatMessages == null) {
            if (question.isEmpty()) {
                messages.add(
                    ChatMessage("你想要问我什么问题呢？", false)
                )
            } else {
                if (targetUser.value == null) {
                    // The topic is the question with every "关于" and "的问题" removed, so a question
                    // already phrased that way is not wrapped twice.
                    messages.add(
                        ChatMessage(
                            "你想咨询关于${
                                question.replace("关于", "").replace(
                                    "的问题", ""
                                )
                            }的问题吗？", false
                        )
                    )
                }
            }
        }
        chatMessages?.let {
            for (chatMessage in chatMessages) {
                // A message is shown as the user's own when its sender id equals the local user's
                // id. The local user is looked up again for each message.
                if (chatMessage.sendUserId == userUseCase.getLocalUser()?.id) {
                    messages.add(ChatMessage(chatMessage.messageContent, true))
                } else {
                    messages.add(ChatMessage(chatMessage.messageContent, false))
                }
            }
            // Sending only happens when history exists. Without autoSend, the same topic prompt as
            // above is added after the history.
            if (question.isNotEmpty() && autoSend) {
                sendQuestion(consultAIViewModel, userUseCase, messages, waitMessage, targetUser, question)
            } else if (question.isNotEmpty()) {
                // 已有历史消息，显示提示信息
                messages.add(
                    ChatMessage(
                        "你想咨询关于${
                            question.replace("关于", "").replace(
                                "的问题", ""
                            )
                        }的问题吗？", false
                    )
                )
            }
        }
    }

    override suspend fun emit(value: List<HistoryChatMessage>?) {
        onHistoryLoaded(value)
    }
}
