/*
 * Holds one optimize conversation as a list of chat messages and publishes a copy of that list
 * through messageListLiveData after each change. setDataCache starts a conversation and keeps the
 * replies it came from. The send methods append local messages. The request methods post the
 * user's text, then call AIChatUseCase.optimizeChat on an IO coroutine with the first cached
 * reply's message id, and append the result as a list message. Every change to the list happens
 * under a lock on it, because results arrive from background coroutines.
 */
package com.sx.aikeyboard.ai.feature.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.usecase.AIChatUseCase
import javax.inject.Inject
import unnamed.ChatMessage

/**
 * 优化消息页（AIOptimizeMainPage）的 ViewModel: the conversation shown there and its
 * `api/chat/refinement/optimize` requests. Written from the page's calls.
 */
class AIOptimizeMainViewModel @Inject constructor(
    val aiChatUseCase: AIChatUseCase
) : ViewModel() {

    /**
     * True while an optimize request is running; it is posted, so the IO coroutine can set it.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Receives a fresh copy of messages on each change, so observers never hold the list that is
     * being changed.
     */
    val messageListLiveData: MutableLiveData<List<ChatMessage>> = MutableLiveData<List<ChatMessage>>()

    private val messages = mutableListOf<ChatMessage>()
    /**
     * Replies of the current conversation: the first entry supplies the message id and the default
     * hints, and switchGroup looks up directions here.
     */
    private var dataCache: List<ReplyDetail> = emptyList()
    private var pageFrom: PageFrom? = null

    /**
     * Appends under the lock and posts a snapshot; postValue lets any thread call this.
     */
    private fun post(message: ChatMessage) = synchronized(messages) {
        messages.add(message)
        messageListLiveData.postValue(messages.toList())
    }

    /** Starts a new conversation over [data], the replies shown before. */
    fun setDataCache(data: List<ReplyDetail>, from: PageFrom) {
        dataCache = data
        pageFrom = from
        synchronized(messages) {
            messages.clear()
            messageListLiveData.postValue(emptyList())
        }
    }

    /**
     * Falls back to an empty id when dataCache is empty, and the request is still sent.
     */
    private fun messageId(): String = dataCache.firstOrNull()?.messageId ?: ""

    fun sendOriginalTextMessage(text: String?) {
        post(ChatMessage.SendText(text ?: ""))
    }

    fun sendReceiveAloneTextMessage(text: String, direction: String? = null) {
        post(ChatMessage.TextMessage(text, highlighted = true, defaultHints = dataCache.firstOrNull()?.optimizationOptions, replyId = direction))
    }

    fun sendReceiveListMessageDirectly(textList: List<String>) {
        post(ChatMessage.ReceiveList(textList, defaultHints = dataCache.firstOrNull()?.optimizationOptions))
    }

    fun sendReceiveTypeListMessageDirectly(data: List<ReplyDetail>) {
        // An empty list posts nothing.
        val first = data.firstOrNull() ?: return
        post(typeListOf(first, data))
    }

    /**
     * Builds the switchable list for one reply from its items and hints, plus the direction of
     * every reply in data, so the user can switch between them.
     */
    private fun typeListOf(detail: ReplyDetail, data: List<ReplyDetail>) = ChatMessage.ReceiveTypeList(
        items = detail.responseToList(),
        replyIdList = data.map { it.direction },
        replyId = detail.direction,
        pageFrom = pageFrom,
        defaultHints = detail.optimizationOptions
    )

    /** Shows the replies of [direction] in place of [message]. */
    fun switchGroup(direction: String, message: ChatMessage.DirectionSwitchable) {
        // An unknown direction changes nothing.
        val detail = dataCache.firstOrNull { it.direction == direction } ?: return
        synchronized(messages) {
            val index = messages.indexOf(message as ChatMessage)
            val switched = typeListOf(detail, dataCache)
            // Replaces the message in place. If it is no longer in the list, for example after
            // setDataCache cleared it, the switched list is appended instead.
            if (index >= 0) messages[index] = switched else messages.add(switched)
            messageListLiveData.postValue(messages.toList())
        }
    }

    /** The user's own wish: sent, then the last suggestions are optimized along it. */
    fun sendSendTextMessageAndLaunchRequest(text: String) {
        post(ChatMessage.SendText(text))
        optimize(lastItems(), text, null)
    }

    fun sendHintAndLaunchRequest(hint: String, baseTextList: List<String>, direction: String?) {
        post(ChatMessage.SendText(hint))
        optimize(baseTextList, hint, direction)
    }

    /**
     * A null option is sent as an empty string.
     */
    fun refreshAll(items: List<String>, isLast: Boolean, optimizationOption: String?, direction: String?) {
        optimize(items, optimizationOption ?: "", direction)
    }

    fun refreshAllWithType(
        items: List<String>,
        isLast: Boolean,
        optimizationOption: String?,
        apiSource: ChatMessage.ApiSource,
        directions: List<String>?,
        direction: String?
    ) {
        optimize(items, optimizationOption ?: "", direction)
    }

    /**
     * Picks the newest message that carries suggestion text. For example, with SendText("a"),
     * ReceiveList(["x","y"]), SendText("b") it returns ["x","y"], and with no such message it
     * returns an empty list.
     */
    private fun lastItems(): List<String> = when (val last = synchronized(messages) { messages.lastOrNull { it is ChatMessage.ReceiveList || it is ChatMessage.ReceiveTypeList || it is ChatMessage.TextMessage } }) {
        is ChatMessage.ReceiveList -> last.items
        is ChatMessage.ReceiveTypeList -> last.items
        is ChatMessage.TextMessage -> listOf(last.text)
        else -> emptyList()
    }

    /**
     * A null result from optimizeChat adds nothing to the conversation but still clears the
     * loading flag.
     */
    private fun optimize(contents: List<String>, optimizationDirection: String, direction: String?) = launchIo {
        loadingLiveData.postValue(true)
        val info = aiChatUseCase.optimizeChat(messageId(), contents, optimizationDirection, direction)
        loadingLiveData.postValue(false)
        if (info != null) {
            post(ChatMessage.ReceiveList(info.optimizedContents, replyId = direction, defaultHints = info.optimizationOptions))
        }
    }
}
