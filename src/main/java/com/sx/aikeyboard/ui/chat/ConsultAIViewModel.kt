/*
 * Holds the state for a chat screen with an AI. Each public method starts background work through
 * launchIo and writes its result into a private MutableStateFlow, which the UI reads through a
 * read-only view. One flow holds the latest AI reply and the other holds the chat history loaded
 * from the database.
 */
package com.sx.aikeyboard.ui.chat

import androidx.lifecycle.ViewModel
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.domain.model.chat.AIChat
import com.sx.multiplatform.domain.model.chat.HistoryChatMessage
import com.sx.multiplatform.domain.usecase.ChatDatabaseUseCase
import com.sx.multiplatform.domain.usecase.ChatUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConsultAIViewModel constructor(
    private val chatUseCase: ChatUseCase,
    private val chatDatabaseUseCase: ChatDatabaseUseCase
    ) :
    ViewModel() {

    /**
     * Starts as null until the first askAI call finishes, and then holds only the latest reply.
     */
    private val _replyFroAI = MutableStateFlow<AIChat?>(null)
    val replyFroAI = _replyFroAI.asStateFlow()

    private val _historyChatMessage = MutableStateFlow<List<HistoryChatMessage?>?>(null)
    val historyChatMessage = _historyChatMessage.asStateFlow()

    /**
     * 获取ai回复的消息
     */
    fun askAI(text: String, targetId: String?) = launchIo {
        _replyFroAI.value = chatUseCase.fetchAIChat(text, targetId)
    }

    /**
     * The block callback runs only after the history has been written to the flow, so a caller can
     * act on the loaded list. A null or empty tarUserId skips both the load and the callback.
     */
    fun getChatHistory(tarUserId: String?, block: () -> Unit = {}) = launchIo {
        if (tarUserId.isNullOrEmpty())
            return@launchIo
        _historyChatMessage.value = chatDatabaseUseCase.getChatHistory(tarUserId)
        block()
    }

    fun saveMessage(
        text: String?,
        sendUserId: String?,
        receiveUserId: String?,
    ) = launchIo {
        // If any of the three arguments is null or empty, nothing is saved and no error is
        // reported.
        if (text.isNullOrEmpty())
            return@launchIo
        if (sendUserId.isNullOrEmpty())
            return@launchIo
        if (receiveUserId.isNullOrEmpty())
            return@launchIo
        chatDatabaseUseCase.saveChatMessage(text, sendUserId, receiveUserId)
    }
}
