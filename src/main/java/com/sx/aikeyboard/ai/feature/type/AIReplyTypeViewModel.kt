/*
 * Builds AI reply requests from a list of reply types and publishes the returned reply details
 * through one shared LiveData. Each of the three query methods launches a coroutine in
 * viewModelScope, skips an empty list, takes the message id from the first type and the target
 * user id from ChatTargetFullScreenView. Because all three post to the same LiveData, observers
 * see whichever result was posted last. The two record methods forward send and select events to
 * the use case on launchIo.
 */
package com.sx.aikeyboard.ai.feature.type

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.business.domain.model.ai.BetterParams
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.model.ai.ReplyType
import com.sx.business.domain.usecase.AIChatUseCase
import unnamed.ChatTargetFullScreenView
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AIReplyTypeViewModel @Inject constructor(var aiChatUseCase: AIChatUseCase) : ViewModel() {
    /**
     * Created on first access and shared by every query method, so a later result replaces an
     * earlier one.
     */
    val replyDetailListLivedata by lazy { MutableLiveData<List<ReplyDetail>>() }

    val externalPlaceholder: String
        get() {
            // Read from the use case on every access; nothing is cached here.
            return aiChatUseCase.getInputPlaceholder()
        }

    /**
     * 查询回复详情列表
     * @param types  回复类型
     * @param content    回复类型对应的参数内容
     */
    fun queryBetterDetailListByType(
        types: List<ReplyType>,
        content: String? = null,
        withDetail: Boolean = false,
        templateNo: String? = null
    ) = viewModelScope.launch {
        // An empty list returns before any request, so nothing is posted and observers keep the
        // previous list.
        if (types.isNullOrEmpty()) return@launch
        // Titles keep input order, so types titled A then B give a replyType of [A, B].
        val betterTypeList = ArrayList<String>(types.size)
        types.forEach {
            betterTypeList.add(it.title)
        }

        // Only the first type's messageId is sent; the messageIds of the other types are ignored.
        val params = BetterParams(
            replyType = betterTypeList,
            messageId = types.first().messageId,
            content = content,
            templateNo = templateNo,
            targetUserId = ChatTargetFullScreenView.chatTargetUser?.id,
            withDetail = withDetail

        )

        // The use case call runs inside the coroutine, so the value is posted only after it
        // returns.
        replyDetailListLivedata.postValue(aiChatUseCase.getBetterReplies(params))
    }

    /**
     * 查询回复详情列表
     * @param types  回复类型
     * @param content    回复类型对应的参数内容
     */
    fun queryReplyDetailListByReplyType(
        types: List<ReplyType>,
        content: String? = null,
        withDetail: Boolean = false
    ) = viewModelScope.launch {
        if (types.isNullOrEmpty()) return@launch

        // Here content is passed as userAction, while queryBetterDetailListByType passes it as the
        // content field of BetterParams.
        replyDetailListLivedata.postValue(
            aiChatUseCase.getReplyDetailsFromList(
                types.map { it.title },
                types.first().messageId,
                ChatTargetFullScreenView.chatTargetUser?.id,
                userAction = content,
                withDetail = withDetail
            )
        )
    }

    /**
     * 查询回复话题列表
     * @param types  回复类型
     */
    fun queryReplyTopicListByReplyType(
        types: List<ReplyType>,
        withDetail: Boolean = false
    ): Job {
        // Returns the launched Job so callers can cancel or wait for the query.
        return viewModelScope.launch {
            if (types.isNullOrEmpty()) return@launch

            // Same request shape as the list query but sends no user action.
            replyDetailListLivedata.postValue(
                aiChatUseCase.getReplyDetails(
                    types.map { it.title },
                    types.first().messageId,
                    ChatTargetFullScreenView.chatTargetUser?.id,
                    withDetail = withDetail
                )
            )
        }
    }

    // 上一次AI聊天选择的消息id
    var lastSelectedMessageId: String? = null
    /**
     * 记录AI聊天发送的内容
     */
    fun recordChatSend(messageId: String?, sentContent: String) {
        // Fire and forget: the method returns before the use case records anything.
        launchIo {
            aiChatUseCase.recordChatSend(messageId, sentContent)
        }
    }
    // 记录选择的回复，并保存其消息id
    fun recordReplySelect(messageId: String?, selectedReply: String) {
        // Set synchronously before the background call, so it is updated even if recording fails
        // or is still running.
        lastSelectedMessageId = messageId
        launchIo {
            aiChatUseCase.recordReplySelect(messageId, selectedReply)
        }
    }

}
