/*
 * Gives callers one injected entry point for AI chat, tool, upload and usage-limit operations, and
 * hands every call to one of four repositories without changing arguments or results. Most calls
 * go to aiChatRepository: checkShortVideoUrl goes to editRepository, getQiniuConfig to
 * uploadRepository and getAnalysisLimitSeconds to userRepository. The class keeps no state of its
 * own, so its methods need no order among themselves. Nullable results come back from the
 * repositories as they are, so callers must handle null themselves.
 */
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
     * Forwards text and the nullable targetId unchanged. A null result is returned as is, not
     * turned into an empty list, so callers must handle null.
     */
    suspend fun getReplyTypes(text: String, targetId: String?): List<ReplyType>? {
        return aiChatRepository.queryReplyTypeListByCategory(text, targetId)
    }

    /**
     * 基于话题查询回复类型列表。
     */
    suspend fun getReplyTypesByScene(content: String, targetId: String?): List<ReplyType>? {
        // Sends content to the topic-based query, while getReplyTypes uses the category-based one.
        // Both pass targetId through unchanged, including null.
        return aiChatRepository.queryReplyTypeListByTopic(content, targetId)
    }

    suspend fun getCategoryGroups(targetId: String?): List<CategoryGroup>? {
        // A null targetId is passed through as is, and the group list may come back null.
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

    suspend fun recordChatSend(messageId: String?, sentContent: String) {
        // Returns nothing. messageId may be null, but the sent content is required.
        aiChatRepository.recordChatSend(messageId, sentContent)
    }

    suspend fun recordReplySelect(messageId: String?, selectedReply: String) {
        // Has the same shape as recordChatSend, but records the chosen reply through
        // recordReplySelect.
        aiChatRepository.recordReplySelect(messageId, selectedReply)
    }

    suspend fun useTool(toolType: String, textInput: String?, imageUrls: List<String>?): String? {
        // Has the same signature as useToolStreaming. The two differ only in which repository
        // method they call.
        return aiChatRepository.useTool(toolType, textInput, imageUrls)
    }

    suspend fun useToolStreaming(toolType: String, textInput: String?, imageUrls: List<String>?): String? {
        return aiChatRepository.useToolStreaming(toolType, textInput, imageUrls)
    }

    /**
     * This is the only call routed to editRepository. url is required, and the result may be null.
     */
    suspend fun checkShortVideoUrl(url: String): String? {
        return editRepository.checkShortVideoUrl(url)
    }

    /**
     * onUploaded defaults to a no-op, so callers that don't need the upload result may omit it. A
     * null file is handed to the repository unchecked.
     */
    suspend fun uploadFile(
        file: File?,
        token: String?,
        key: String?,
        prefix: String?,
        onUploaded: (String) -> Unit = {}
    ) {
        // This method returns Unit, so the caller sees any value the repository produces only
        // through onUploaded.
        aiChatRepository.uploadToQiNiuCloud(file, token, key, prefix, onUploaded)
    }

    suspend fun analyzeCalorie(text: String?, imageUrl: String?): ApiResult<String>? {
        // Both inputs are nullable and passed on unchanged. The ApiResult wrapper itself may also
        // be null.
        return aiChatRepository.analyzeCalorie(text, imageUrl)
    }

    suspend fun answerQuestion(text: String): ApiResult<String>? {
        return aiChatRepository.answerQuestion(text)
    }

    suspend fun checkAvailable(featureType: String): Boolean? {
        // Calls checkUsageLimit. A null result stays null and is not mapped to true or false, so
        // the caller decides how to treat it.
        return aiChatRepository.checkUsageLimit(featureType)
    }

    suspend fun clearFunctionHistory(functionType: String) {
        aiChatRepository.clearFunctionHistory(functionType)
    }

    suspend fun clearToolHistory(toolType: String) {
        // Calls the repository's clearChatHistory, not clearFunctionHistory, so clearToolHistory
        // and clearFunctionHistory reach different repository methods.
        aiChatRepository.clearChatHistory(toolType)
    }

    suspend fun generateImage(prompt: String, isRetry: Boolean = false): ApiResult<String>? {
        // isRetry defaults to false and is passed on together with the prompt.
        return aiChatRepository.generateImage(prompt, isRetry)
    }

    fun getAnalysisLimitSeconds(): Int {
        // A non-suspending read, and the only call here that uses userRepository.
        return userRepository.getAnalysisLimitSeconds()
    }

    fun getInputPlaceholder(): String {
        // Non-suspending, and unlike most methods here its return type is not nullable.
        return aiChatRepository.getInputPlaceholder()
    }

    suspend fun getImageGenerationHistory(): List<AIToolsHistoryMessage>? {
        // The history list may be null. getShortVideoHistory below follows the same pattern.
        return aiChatRepository.getImageGenerationHistory()
    }

    suspend fun getQiniuConfig(scene: String): QiNiuCloudConfig? {
        // This is the only call routed to uploadRepository. scene is passed to fetchUploadConfig,
        // and the config may come back null.
        return uploadRepository.fetchUploadConfig(scene)
    }

    suspend fun getShortVideoHistory(): List<AIToolsHistoryMessage>? {
        return aiChatRepository.getShortVideoHistory()
    }

    suspend fun consultLegal(text: String): ApiResult<String>? {
        return aiChatRepository.consultLegal(text)
    }

    suspend fun optimizeChat(
        newLikes: String,
        historyLikes: List<String>,
        chatHistory: String,
        promptKey: String?
    ): OptimizeChatInfo? {
        // All four inputs are passed on in the same order, and only promptKey may be null.
        return aiChatRepository.optimizeChat(newLikes, historyLikes, chatHistory, promptKey)
    }

    suspend fun parseShortVideo(shareText: String): ApiResult<ShortVideoParseResult>? {
        // The parse result arrives wrapped in ApiResult, and the wrapper itself may be null.
        return aiChatRepository.parseShortVideo(shareText)
    }

    suspend fun getDirectBetterReplies(params: DirectBetterParams): List<ReplyDetail>? {
        // The params object is passed whole. Direct and regular better replies use separate
        // repository queries.
        return aiChatRepository.queryDirectBetterReplies(params)
    }

    suspend fun getBetterReplies(params: BetterParams): List<ReplyDetail>? {
        return aiChatRepository.queryBetterReplies(params)
    }

    suspend fun getCategories(topic: String?): List<Category>? {
        // topic may be null and is passed on as is.
        return aiChatRepository.queryCategoryListByTopic(topic)
    }

    /**
     * Unlike getReplyTypes, a mode is required here; only targetId may be null.
     */
    suspend fun getReplyTypesWithTone(text: String, mode: String, targetId: String?): List<ReplyType>? {
        // Calls queryReplyTypeListByText, a third query separate from the category and topic
        // variants.
        return aiChatRepository.queryReplyTypeListByText(text, mode, targetId)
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
        // botDialog is the only required argument. The five values reach the repository in
        // parameter order.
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
        // The list parameter named targetId becomes the repository's first argument. userAction
        // defaults to null and withDetail to false.
        return aiChatRepository.queryReplyDetailListByReplyType(
            targetId,
            pasteText,
            topic,
            userAction,
            withDetail
        )
    }

    suspend fun getCategoriesByGroup(groupId: String?): List<Category>? {
        // groupId may be null and is passed unchanged to queryCategoryList.
        return aiChatRepository.queryCategoryList(groupId)
    }

    suspend fun getImageReply(content: String, topic: String?, options: String?): ImageReplyType? {
        // content is required. topic and options are both nullable and are passed on in order.
        return aiChatRepository.queryImageReplyType(content, topic, options)
    }
}
