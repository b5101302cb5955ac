package com.sx.business.domain.usecase

import com.sx.business.domain.model.ai.BetterParams
import com.sx.business.domain.model.ai.Category
import com.sx.business.domain.model.ai.CategoryGroup
import com.sx.business.domain.model.ai.DirectBetterParams
import com.sx.business.domain.model.ai.ImageReplyType
import com.sx.business.domain.model.ai.OptimizeChatInfo
import com.sx.business.domain.model.ai.QiNiuCloudConfig
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.model.ai.ReplyType
import com.sx.business.domain.repository.AIChatRepository
import com.sx.business.domain.repository.AIToolsHistoryMessage
import com.sx.business.domain.repository.ApiResult
import com.sx.business.domain.repository.KeyboardEditRepository
import com.sx.business.domain.repository.ShortVideoParseResult
import com.sx.business.domain.repository.UploadRepository
import com.sx.business.domain.repository.UserRepository

import java.io.File

import javax.inject.Inject

/**
 * AI 对话相关用例。
 */
class AIChatUseCase @Inject constructor(
    private val aiChatRepository: AIChatRepository,
    private val uploadRepository: UploadRepository,
    private val userRepository: UserRepository,
    private val editRepository: KeyboardEditRepository
) {

    /**
     * Forwards targetId and the nullable pasteText unchanged. A null result is returned as is, not
     * turned into an empty list, so callers must handle null.
     */
    suspend fun getReplyTypes(targetId: String, pasteText: String?): List<ReplyType>? {
        return aiChatRepository.queryReplyTypeListByCategory(targetId, pasteText)
    }

    /**
     * 基于话题查询回复类型列表。
     */
    suspend fun getReplyTypesByScene(content: String, targetId: String?): List<ReplyType>? {
        return aiChatRepository.queryReplyTypeListByTopic(content, targetId)
    }

    suspend fun getCategoryGroups(targetId: String?): List<CategoryGroup>? {
        return aiChatRepository.queryCategoryGroupList(targetId)
    }

    /**
     * withDetail defaults to false, so callers that omit it get the plain query. The id
     * list is passed through unchecked, even when empty.
     */
    suspend fun getReplyDetails(
        replyTypeIds: List<String>,
        targetId: String,
        pasteText: String?,
        withDetail: Boolean = false
    ): List<ReplyDetail>? {
        return aiChatRepository.queryTopicDetailListByReplyType(
            replyTypeIds,
            targetId,
            pasteText,
            withDetail
        )
    }

    suspend fun updateChatConfig(recordId: String?, value: String) {
        aiChatRepository.updateChatContent(recordId, value)
    }

    suspend fun clearChatConfig(recordId: String?, value: String) {
        aiChatRepository.updateChatTitle(recordId, value)
    }

    suspend fun translateText(translateType: String, text: String?, lang: List<String>?): String? {
        return aiChatRepository.generateSummary(translateType, text, lang)
    }

    suspend fun rewriteText(toolType: String, prompt: String?, picUrl: List<String>?): String? {
        return aiChatRepository.generateReply(toolType, prompt, picUrl)
    }

    suspend fun getKeyboardEditResult(text: String): String? {
        return editRepository.editKeyboardContent(text)
    }

    /**
     * callback defaults to a no-op, so callers that don't need the upload result may omit it. A
     * null file is handed to the repository unchecked.
     */
    suspend fun transcribeFile(
        filePath: File?,
        callbackId: String?,
        pasteText: String?,
        fileFormat: String?,
        callback: (String) -> Unit = {}
    ) {
        aiChatRepository.uploadToQiNiuCloud(filePath, callbackId, pasteText, fileFormat, callback)
    }

    suspend fun requestAiReply(content: String?, targetId: String?): ApiResult<String>? {
        return aiChatRepository.rewriteText(content, targetId)
    }

    suspend fun requestSummary(content: String): ApiResult<String>? {
        return aiChatRepository.generateTitle(content)
    }

    suspend fun checkAvailable(topicId: String): Boolean? {
        return aiChatRepository.checkUsageLimit(topicId)
    }

    suspend fun deleteHistory(topicId: String) {
        aiChatRepository.deleteChatRecord(topicId)
    }

    suspend fun deleteRecord(topicId: String) {
        aiChatRepository.clearChatHistory(topicId)
    }

    suspend fun requestChatCompletion(topicId: String, isTest: Boolean = false): ApiResult<String>? {
        return aiChatRepository.generateImage(topicId, isTest)
    }

    /**
     * Not suspending, so it can be called outside a coroutine.
     */
    fun getUserId(): Int {
        return userRepository.getUserId()
    }

    /**
     * Not suspending; returns a non-null String straight from the chat repository.
     */
    fun getSessionId(): String {
        return aiChatRepository.getChatModel()
    }

    suspend fun getToolsHistory(): List<AIToolsHistoryMessage>? {
        return aiChatRepository.getToolsHistory()
    }

    suspend fun getQiniuConfig(key: String): QiNiuCloudConfig? {
        return uploadRepository.fetchUploadConfig(key)
    }

    suspend fun getChatHistory(): List<AIToolsHistoryMessage>? {
        return aiChatRepository.getChatHistory()
    }

    suspend fun translate(text: String): ApiResult<String>? {
        return aiChatRepository.translateText(text)
    }

    /**
     * historyLikes is forwarded as given, and its order and duplicates are kept. promptKey alone
     * may be null.
     */
    suspend fun optimizeChat(
        newLikes: String,
        historyLikes: List<String>,
        chatHistory: String,
        promptKey: String?
    ): OptimizeChatInfo? {
        return aiChatRepository.optimizeChat(newLikes, historyLikes, chatHistory, promptKey)
    }

    suspend fun parseShortVideo(shareText: String): ApiResult<ShortVideoParseResult>? {
        return aiChatRepository.parseShortVideo(shareText)
    }

    suspend fun getDirectBetterReplies(params: DirectBetterParams): List<ReplyDetail>? {
        return aiChatRepository.queryDirectBetterReplies(params)
    }

    suspend fun getBetterReplies(params: BetterParams): List<ReplyDetail>? {
        return aiChatRepository.queryBetterReplies(params)
    }

    suspend fun getCategories(topic: String?): List<Category>? {
        return aiChatRepository.queryCategoryListByTopic(topic)
    }

    /**
     * Unlike getReplyTypes, pasteText is required here; only tone may be null.
     */
    suspend fun getReplyTypesWithTone(targetId: String, pasteText: String, tone: String?): List<ReplyType>? {
        return aiChatRepository.queryReplyTypeListByText(targetId, pasteText, tone)
    }

    /**
     * replies is a list that defaults to null, and inKeyboard defaults to false. A null
     * conversationType and a null targetId are both forwarded unchanged.
     */
    suspend fun getReplyDetailsForContext(
        botDialog: String,
        conversationType: String?,
        targetId: String?,
        replies: List<String>? = null,
        inKeyboard: Boolean = false
    ): List<ReplyDetail>? {
        return aiChatRepository.queryReplyDetailListByPasteText(
            botDialog,
            conversationType,
            targetId,
            replies,
            inKeyboard
        )
    }

    /**
     * Unlike getReplyDetailsForContext, the targets are a list, pasteText is non-null, and
     * userAction is a single string.
     */
    suspend fun getReplyDetailsFromList(
        targetId: List<String>,
        pasteText: String,
        topic: String?,
        userAction: String? = null,
        withDetail: Boolean = false
    ): List<ReplyDetail>? {
        return aiChatRepository.queryReplyDetailListByReplyType(
            targetId,
            pasteText,
            topic,
            userAction,
            withDetail
        )
    }

    suspend fun getCategoriesByGroup(groupId: String?): List<Category>? {
        return aiChatRepository.queryCategoryList(groupId)
    }

    suspend fun getImageReply(content: String, topic: String?, options: String?): ImageReplyType? {
        return aiChatRepository.queryImageReplyType(content, topic, options)
    }
}
