/*
 * Runs a chat screen for one tool: it keeps an in-memory list of display messages, saves each
 * question and reply through the database use case, sends questions to the AI use case and shows
 * the replies. An image picked by the user is compressed and uploaded, and the returned URLs are
 * queued for the next send. sendMessage saves the user message and appends it with a shared wait
 * placeholder. It then starts sendToAI in a separate job, which swaps the placeholder for the
 * reply and marks the question REPLIED. lastSendMessage tracks the newest question, so history
 * loading, resend and regenerate can send it again. Before a new send, an unanswered older
 * question is marked ABANDON in the database, so its late reply is dropped.
 */
package com.sx.aikeyboard.ui.chat

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sx.aikeyboard.ai.common.model.ImageAnalyse
import com.sx.aikeyboard.ai.common.model.ScreenshotProgress
import com.sx.aikeyboard.ktx.sizeInMb
import com.sx.android.framework.base.utils.JsonUtil
import com.sx.business.data.model.chat.MessageState
import com.sx.business.domain.model.chat.AIChatDirectionState
import com.sx.business.domain.model.chat.AIChatDisplayMessage
import com.sx.business.domain.model.chat.AIChatReplyState
import com.sx.business.domain.model.chat.ToolAIChatHistoryMessage
import com.sx.business.domain.usecase.AIChatUseCase
import com.sx.business.domain.usecase.ToolAIChatDatabaseUseCase
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.base.coroutines.launchMain
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.tool.ToolItem
import com.sx.multiplatform.domain.model.user.User
import dagger.hilt.android.lifecycle.HiltViewModel
import id.zelory.compressor.Compressor
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@HiltViewModel
class AIChatViewModel @Inject constructor(
    private val aiChatUseCase: AIChatUseCase,
    private val toolAIChatDatabaseUseCase: ToolAIChatDatabaseUseCase
) : ViewModel() {
    private val TAG = "AIChatViewModel"
    /**
     * Set to true when an upload starts. Cleared by deleteImage, by each sendMessage, and by a
     * failed URI upload.
     */
    var isSendImage = false

    /**
     * toolType is the session key. It is the receiver id of saved questions, the sender id of
     * saved replies, the history lookup key and the tool passed to the AI. With a null or empty
     * toolType, history loading and sendToAI do nothing, and saveMessage returns null.
     */
    var tool = ToolItem()
    // UI及状态相关
    var aiReplyState = MutableLiveData(AIChatReplyState.NONE)
    var aiChatDirectionUIState = MutableLiveData(AIChatDirectionState())
    /**
     * A CopyOnWriteArrayList lets IO and main coroutines add and remove items while forEach loops
     * run, without ConcurrentModificationException. Each forEach walks a snapshot of the list.
     */
    var messageList: MutableList<AIChatDisplayMessage> = CopyOnWriteArrayList()
    var sendBtnState = MutableLiveData(AIChatSendButtonState.IDLE) //按钮状态
    var messages = MutableLiveData<List<AIChatDisplayMessage>>(emptyList()) //用于显示在页面上的消息列表
    val imageAnalyseProgress = MutableLiveData<ImageAnalyse>()
    val screenshotUrl = MutableLiveData<String>("")
    /**
     * One shared instance is added after each send and removed by cancelPreviousAIRequest or by an
     * accepted reply. sendMessage removes it before adding it again, so the list holds it at most
     * once.
     */
    val waitMessage = AIChatDisplayMessage("我正在思考，请稍候...", isMe = false)
    // 消息发送相关
    var lastSendMessage: AIChatDisplayMessage? = null
    /**
     * Only the reply job started by the latest sendMessage is kept. Replacing it without
     * cancelling would leave the old reply running.
     */
    private var currentAIRequestJob: Job? = null //当前AI请求的Job，用于取消
    /**
     * Holds every URL passed to the upload callbacks. It is cleared when a file upload starts, by
     * deleteImage and at the end of sendMessage.
     */
    var pendingSendImageUrl = mutableListOf<String>()
    val json: Json = JsonUtil.json

    /**
     * Returns the Job so a caller can wait for the database write.
     */
    fun updateMessageBadStatus(messageId: Long, isBad: Boolean): Job {
        return launchIo {
            toolAIChatDatabaseUseCase.setMessageBad(messageId, isBad)
        }
    }

    fun getCurUserInfo(): User? {
        return UserCache.getUser()
    }

    /**
     * Cancels the pending reply and removes the placeholder. It also clears the typing flag on AI
     * messages and publishes the list. sendMessage calls it first, so a new question never sits
     * behind an old placeholder.
     */
    fun cancelPreviousAIRequest() {
        currentAIRequestJob?.cancel()
        currentAIRequestJob = null
        messageList.remove(waitMessage)
        messageList.forEach {
            if (!it.isMe && it.needsTypingEffect) {
                it.needsTypingEffect = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The database deletes run in the background, but the in-memory list is emptied and published
     * at once.
     */
    fun clearMessage() {
        cancelPreviousAIRequest()
        launchIo {
            tool.toolType?.let { aiChatUseCase.clearToolHistory(it) }
            toolAIChatDatabaseUseCase.deleteSessionMessages(tool.toolType)
        }
        messageList.clear()
        notifyDataSetChanged()
    }

    fun deleteImage() {
        pendingSendImageUrl.clear()
        isSendImage = false
    }

    /**
     * An empty history posts a direction state of true and shows nothing. Otherwise addMessageList
     * rebuilds the display list and sets lastSendMessage. sendLastMessageIfNeed may then send the
     * newest unanswered question again.
     */
    fun getChatHistory(): Job {
        return launchIo {
            if (tool.toolType.isNullOrEmpty()) return@launchIo
            val dbMessages = toolAIChatDatabaseUseCase.getSessionMessages(tool.toolType)
            if (dbMessages.isNullOrEmpty()) {
                aiChatDirectionUIState.postValue(
                    AIChatDirectionState(
                        true
                    )
                )
                return@launchIo
            } else {
                aiChatDirectionUIState.postValue(AIChatDirectionState(false))
                addMessageList(dbMessages)
                sendLastMessageIfNeed(dbMessages)
                notifyDataSetChanged()
            }
        }
    }

    fun notifyDataSetChanged() {
        // Posts a copy of the list rather than the same mutable instance. postValue allows calling
        // from IO coroutines.
        messages.postValue(messageList.toList())
    }

    /**
     * Sends again only a question whose stored state is neither REPLIED nor ABANDON, for example
     * one left PENDING. isRetry is true, so the message is not saved or added to the list a second
     * time.
     */
    fun reSend() {
        val lastSend = lastSendMessage
        if (lastSend != null && lastSend.messageState != MessageState.REPLIED.state && lastSend.messageState != MessageState.ABANDON.state) {
            sendMessage(lastSend.copy(messageState = MessageState.PENDING.state), true)
        }
    }

    /**
     * Returns the database id of the saved row, or null when nothing is saved. Example: content ""
     * with an empty image list returns null, but content "" with a null image list is saved.
     */
    suspend fun saveMessage(
        message: AIChatDisplayMessage?,
        senderId: String?,
        receiverId: String?
    ): Long? {
        // Rejects a message whose text is empty and whose image list is empty, or one missing a
        // senderId or receiverId. A null image list does not count as empty here.
        if ((message?.content.isNullOrEmpty() && message?.imageUrl?.isEmpty() == true) ||
            senderId.isNullOrEmpty() ||
            receiverId.isNullOrEmpty()
        ) {
            return null
        }
        var messageContent = message?.content
        // The image list is stored as a JSON string, which addMessage and setLastSendMessage
        // decode back into a list of URLs.
        val imageUrl = JsonUtil.json.encodeToString(message?.imageUrl)
        // A message without a state is saved as PENDING.
        val messageState = message?.messageState ?: MessageState.PENDING.state
        return toolAIChatDatabaseUseCase.saveMessage(
            messageContent,
            imageUrl,
            senderId,
            receiverId,
            messageState
        )
    }

    /**
     * Adds the rows in order without publishing; getChatHistory calls notifyDataSetChanged
     * afterwards.
     */
    fun addMessageList(messages: List<ToolAIChatHistoryMessage>) {
        messages.forEach { item ->
            addMessage(item)
        }
    }

    /**
     * A row not sent by the current user becomes one AI bubble. A user row becomes an image bubble
     * and then a text bubble, and both carry the row's id. Example: a row with one URL and the
     * text "hi" gives two items, and a row with only text gives one. Each user row overwrites
     * lastSendMessage, so after loading it holds the last user row.
     */
    fun addMessage(message: ToolAIChatHistoryMessage) {
        val screenshotUrlList = json.decodeFromString<List<String>>(message.imageUrl)
        // When no user is cached the id is null, so every row with a non-null sender id is shown
        // as an AI reply.
        if (message.sendUserId != getCurUserInfo()?.id) { //大模型回复消息
            messageList.add(
                AIChatDisplayMessage(
                    content = message.messageContent,
                    isMe = false,
                    isBad = message.isBad,
                    messageId = message.messageId
                )
            )
        } else { //我的问题
            // 如果有图片，先添加图片消息
            if (screenshotUrlList.isNotEmpty()) {
                messageList.add(
                    AIChatDisplayMessage(
                        content = "", imageUrl = screenshotUrlList,
                        isMe = true, isBad = message.isBad, messageId = message.messageId //数据库ID
                    )
                )
            }
            // 如果有文字内容，再添加文字消息
            if (message.messageContent.isNotBlank()) {
                messageList.add(
                    AIChatDisplayMessage(
                        content = message.messageContent, isMe = true,
                        isBad = message.isBad,
                        messageId = message.messageId
                    )
                )
            }
            setLastSendMessage(message)
        }
    }

    /**
     * Does nothing when lastSendMessage is null. Otherwise it removes the given bubble from the
     * list and deletes its database row by id. It then sends the last question again as a retry,
     * which adds a new placeholder and reply.
     */
    fun reGenerate(message: AIChatDisplayMessage) {
        if (lastSendMessage != null) {
            messageList.remove(message)
            notifyDataSetChanged()
            launchIo {
                toolAIChatDatabaseUseCase.deleteMessageById(message.messageId)
            }
            sendMessage(
                lastSendMessage!!.copy(messageState = MessageState.PENDING.state),
                true
            )
        }
    }

    /**
     * @param message 当前发送的消息
     * @param isRetry 是否是重发
     */
    fun sendMessage(message: AIChatDisplayMessage, isRetry: Boolean = false): Job {
        // Runs on IO and follows these steps: check, cancel, discard, save or mark PENDING,
        // append, then start the reply job.
        return launchIo {
            //消息和图片都是空的，不发送
            if (message.imageUrl?.isEmpty() == true && message.content?.isEmpty() == true) return@launchIo
            cancelPreviousAIRequest() //AI回复中取消上一次请求
            // This runs before lastSendMessage is replaced, so the previous question is the one
            // marked ABANDON. On a retry of that same question it is marked ABANDON here and then
            // set back to PENDING just below.
            discardMessageIfNeed()//消息状态不是REPLIED，在数据库中标记为ABANDON
            isSendImage = false
            if (isRetry) {
                //重发->更新消息状态为PENDING
                message.messageId?.let { updateMessageState(it, MessageState.PENDING.state) }
            } else {
                // Becomes null when saveMessage rejects the message. Later state updates and the
                // ABANDON check in sendToAI then skip it.
                message.messageId =
                    saveMessage(message, UserCache.getUser()?.id, tool.toolType)
                //image
                if (message.imageUrl?.isEmpty() != true) {
                    // The original message is used as the image bubble. It is added unless its
                    // image list is empty, so a null list also adds it.
                    messageList.add(message)
                }
                //content
                if (message.content?.isBlank() != true) {
                    // The text bubble is a new object with no database id.
                    messageList.add(
                        AIChatDisplayMessage(
                            message.content, isMe = true
                        )
                    )
                }
            }
            messageList.add(waitMessage)
            notifyDataSetChanged()
            aiChatDirectionUIState.postValue(AIChatDirectionState(false))
            // The reply runs in its own job, so cancelPreviousAIRequest can stop it without
            // stopping a send in progress.
            currentAIRequestJob = launchIo {
                sendToAI(message)
            }
            // lastSendMessage is set only after the reply job is started. A very fast reply could
            // therefore check it before it changes.
            lastSendMessage = message
            pendingSendImageUrl.clear()
        }
    }

    //把未回复的消息改为放弃状态
    suspend fun discardMessageIfNeed() {
        // Writes ABANDON to the database only. In memory, lastSendMessage only ever becomes
        // REPLIED (in sendToAI), so the check is against the last known state.
        lastSendMessage?.let {
            if (lastSendMessage?.messageState != MessageState.REPLIED.state) {
                it.messageId?.let { it1 -> updateMessageState(it1, MessageState.ABANDON.state) }
            }
        }
    }

    suspend fun updateMessageState(messageId: Long, state: String) {
        // The state value is written through updateMessageState.
        toolAIChatDatabaseUseCase.updateMessageState(messageId, state)
    }

    /**
     * AI回复
     */
    suspend fun sendToAI(message: AIChatDisplayMessage) {
        tool?.toolType?.let {
            // Stops typing effects on earlier replies before waiting for the new one.
            cancelTypingEffectsIfAny()
            // Suspends until the use case returns the whole reply text.
            val fullReply =
                aiChatUseCase.useToolStreaming(
                    toolType = it,
                    textInput = message.content,
                    imageUrls = message.imageUrl
                )
            launchMain {
                // Drops a reply that arrives late. If this request's message was marked ABANDON
                // in the database by a newer send, this reply is discarded and the newer wait
                // placeholder is kept.
                if (message.messageId != null && toolAIChatDatabaseUseCase.getMessageById(
                        message.messageId!!
                    )?.messageState == MessageState.ABANDON.state
                ) {
                    notifyDataSetChanged()
                    return@launchMain
                }
                // Placeholder removal and the reply append run on main, so they happen together
                // for the list that is published next.
                messageList.remove(waitMessage)
                val aiMessage = AIChatDisplayMessage(
                    fullReply,
                    isMe = false,
                    needsTypingEffect = true
                )
                messageList.add(aiMessage)
                aiReplyState.postValue(AIChatReplyState.SUCCESS)
                message.messageId?.let { it1 -> updateMessageState(it1, MessageState.REPLIED.state) }
                // The in-memory copy is updated only when it is still the same question. This
                // keeps a later discardMessageIfNeed from marking an answered question ABANDON.
                if (lastSendMessage?.messageId == message.messageId) lastSendMessage = lastSendMessage?.copy(messageState = MessageState.REPLIED.state)
                // Sender and receiver are swapped compared with the question. addMessage relies on
                // this to tell replies from questions when history is reloaded.
                aiMessage.messageId = saveMessage(aiMessage, tool.toolType, UserCache.getUser()?.id)
                notifyDataSetChanged()
            }
        }
    }

    fun setSendButtonState(state: AIChatSendButtonState) {
        // Uses value rather than postValue, so this must be called on the main thread.
        sendBtnState.value = state
    }

    /**
     * 本机上传截图步骤1：上传到七牛云
     * @param context 上下文
     * @param imageFile 图片文件
     */
    fun uploadChatImageToQiNiuCloud(context: Context, imageFile: File?): Job {
        // Posts progress in three stages: Compressing, Uploading and Uploaded. Both timings count
        // from the same start, so uploadMs includes compression time. Example: compression ends at
        // 300 ms and the callback runs at 1200 ms, so compressMs is 300 and uploadMs is 1200.
        return launchIo {
            if (imageFile == null) return@launchIo
            isSendImage = true
            pendingSendImageUrl.clear()
            val startTimeMs = System.currentTimeMillis()
            var compressMs: Long = 0
            var uploadMs: Long = 0
            // 压缩中
            imageAnalyseProgress.postValue(
                ImageAnalyse(
                    ScreenshotProgress.Compressing,
                    imageFile,
                    imageFile.sizeInMb
                )
            )
            //图片压缩
            val compressedImage = Compressor.compress(context, imageFile)
            compressMs = System.currentTimeMillis() - startTimeMs
            val compressedSize = compressedImage.sizeInMb
            imageAnalyseProgress.postValue(
                ImageAnalyse(
                    ScreenshotProgress.Uploading,
                    compressedImage,
                    imageFile.sizeInMb, compressedSize, compressMs
                )
            )
            Log.debug(
                TAG,
                "执行图片压缩，原始大小 ${imageFile.length()} 压缩后大小 ${compressedImage.length()}"
            )
            //获取七牛云配置
            val qiniuConfig = aiChatUseCase.getQiniuConfig("tool_use")
            val qiniuToken =
                qiniuConfig?.uploadToken
            val qiniuFileKey =
                qiniuConfig?.fileKey
            val qiniuAccessUrl =
                qiniuConfig?.accessUrl
            //上传
            aiChatUseCase.uploadFile(
                compressedImage,
                qiniuToken,
                qiniuFileKey,
                qiniuAccessUrl
            ) { photoUrl: String ->
                screenshotUrl.postValue(photoUrl) //更新UI上截图内容
                // The URL is published and queued before the "error" check. On "error" only the
                // Uploaded progress is skipped.
                pendingSendImageUrl.add(photoUrl)
                if (photoUrl == "error") return@uploadFile
                uploadMs = System.currentTimeMillis() - startTimeMs
                // 上传完毕
                imageAnalyseProgress.postValue(
                    ImageAnalyse(
                        ScreenshotProgress.Uploaded,
                        compressedImage,
                        imageFile.sizeInMb,
                        compressedImage.sizeInMb, compressMs, uploadMs
                    )
                )
            }
        }
    }

    fun uploadChatImageToQiNiuCloudWithUri(context: Context, imageUri: Uri?): Job {
        // Copies the Uri content into a cache file named with the current time, then compresses
        // and uploads it the same way as uploadChatImageToQiNiuCloud. Unlike that method, it does
        // not clear pendingSendImageUrl first.
        return launchIo {
            if (imageUri == null) return@launchIo
            isSendImage = true
            val startTimeMs = System.currentTimeMillis()
            var compressMs: Long = 0
            var uploadMs: Long = 0
            // Stream, compression and upload failures are logged and end the coroutine.
            // isSendImage is reset to false.
            // 创建临时文件用于压缩
            val tempFile = File(context.cacheDir, "temp_image_${System.currentTimeMillis()}.jpg")
            try {
                // 通过ContentResolver获取文件流
                val inputStream = context.contentResolver.openInputStream(imageUri)
                // A null stream ends the coroutine before the temp file is opened. isSendImage
                // stays true and no error is posted.
                inputStream ?: return@launchIo
                inputStream.use { input ->
                    val outputStream = FileOutputStream(tempFile)
                    // 复制数据
                    outputStream.use { input.copyTo(it) }
                }

                val originalSize = tempFile.sizeInMb
                imageAnalyseProgress.postValue(ImageAnalyse(ScreenshotProgress.Compressing, tempFile, originalSize))

                //图片压缩
                val compressedImage = Compressor.compress(context, tempFile)
                compressMs = System.currentTimeMillis() - startTimeMs
                val compressedSize = compressedImage.sizeInMb
                imageAnalyseProgress.postValue(
                    ImageAnalyse(
                        ScreenshotProgress.Uploading,
                        compressedImage,
                        originalSize, compressedSize, compressMs
                    )
                )
                Log.debug(TAG, "执行图片压缩，原始大小 ${tempFile.length()} 压缩后大小 ${compressedImage.length()}")
                //获取七牛云配置
                val qiniuConfig = aiChatUseCase.getQiniuConfig("tool_use")
                val qiniuToken = qiniuConfig?.uploadToken
                val qiniuFileKey = qiniuConfig?.fileKey
                val qiniuAccessUrl = qiniuConfig?.accessUrl
                //上传
                aiChatUseCase.uploadFile(
                    compressedImage,
                    qiniuToken,
                    qiniuFileKey,
                    qiniuAccessUrl
                ) { photoUrl: String ->
                    screenshotUrl.postValue(photoUrl) //更新UI上截图内容
                    pendingSendImageUrl.add(photoUrl)
                    if (photoUrl == "error") return@uploadFile
                    uploadMs = System.currentTimeMillis() - startTimeMs
                    // 上传完毕
                    imageAnalyseProgress.postValue(
                        ImageAnalyse(
                            ScreenshotProgress.Uploaded,
                            compressedImage,
                            originalSize,
                            compressedImage.sizeInMb, compressMs, uploadMs
                        )
                    )
                }
                // 清理临时文件
                tempFile.delete()
            } catch (e: Exception) {
                Log.error(TAG, "上传图片失败: ${e.message}", e)
                e.printStackTrace()
                tempFile.delete()
                isSendImage = false
                // Posts the same value that the upload callback treats as a failure.
                screenshotUrl.postValue("error")
            }
        }
    }

    fun setLastSendMessage(lastSendMessageFromDB: ToolAIChatHistoryMessage) {
        // Keeps the stored messageState so that reSend can decide whether this question still
        // needs an answer.
        lastSendMessage = AIChatDisplayMessage(
            content = lastSendMessageFromDB.messageContent,
            imageUrl = json.decodeFromString<List<String>>(lastSendMessageFromDB.imageUrl),
            isMe = true,
            isBad = lastSendMessageFromDB.isBad,
            messageId = lastSendMessageFromDB.messageId,
            messageState = lastSendMessageFromDB.messageState
        )
    }

    /**
     * Walks backward to the newest row sent by the current user. Example: rows q1 REPLIED, reply
     * a1, q2 PENDING select q2, and reSend sends it again. If the newest is REPLIED or ABANDON,
     * reSend does nothing.
     */
    private fun sendLastMessageIfNeed(dbMessages: List<ToolAIChatHistoryMessage>) {
        var latestMessage: ToolAIChatHistoryMessage? = null
        dbMessages.listIterator(dbMessages.size).apply {
            // 从后往前遍历消息列表，找到最后一条发送者为当前用户的消息
            while (hasPrevious()) {
                val msg = previous()
                if (msg.sendUserId == UserCache.getUser()?.id) {
                    latestMessage = msg
                    break
                }
            }
        }

        if (latestMessage != null) {
            // 只有 AI 没有回复或正在回复的消息需要处理
            setLastSendMessage(latestMessage!!)
            reSend()//发送消息
        }
    }

    /**
     * 取消尚未完成的AI回复打字机效果
     */
    private fun cancelTypingEffectsIfAny() {
        // Like the flag reset in cancelPreviousAIRequest, but it publishes only when a flag
        // actually changed.
        var hasChanges = false
        messageList.forEach {
            // 只处理AI消息
            if (!it.isMe && it.needsTypingEffect) {
                it.needsTypingEffect = false
                hasChanges = true
            }
        }

        // 如果有变化才通知更新UI
        if (hasChanges) {
            notifyDataSetChanged()
        }
    }
}
