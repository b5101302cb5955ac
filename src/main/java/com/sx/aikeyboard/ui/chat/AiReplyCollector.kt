/*
 * Turns each AI chat value emitted by a flow into a chat bubble and saves it. The collector shares
 * the message list, the waiting placeholder and the target user state with its caller.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.sx.multiplatform.domain.model.chat.AIChat
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.UserUseCase

import kotlinx.coroutines.flow.FlowCollector

class AiReplyCollector(
    private val messages: SnapshotStateList<ChatMessage>,
    private val waitMessage: ChatMessage,
    private val consultAIViewModel: ConsultAIViewModel,
    private val userUseCase: UserUseCase,
    private val targetUser: MutableState<User?>
) : FlowCollector<AIChat?> {
    fun onAiReply(headResponse: AIChat?) {
        // Null, missing or empty replies are ignored, so the waiting placeholder stays in the
        // list.
        if (headResponse?.aiReply != null && headResponse.aiReply?.isNotEmpty() == true) {
            // The placeholder is removed before the reply is appended, so the reply ends up at the
            // tail of the list.
            messages.remove(waitMessage)
            messages.add(ChatMessage(headResponse.aiReply, false))
            consultAIViewModel.saveMessage(
                headResponse.aiReply,
                targetUser.value?.id,
                userUseCase.getLocalUser()?.id
            )
        }
    }

    override suspend fun emit(value: AIChat?) {
        onAiReply(value)
    }
}
