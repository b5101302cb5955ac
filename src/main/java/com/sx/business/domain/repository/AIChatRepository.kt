/*
 * Declares the data contract behind the AI chat features: category and reply-type lookups, reply
 * generation from text with an optional category, topic or target id, short-video parsing, upload,
 * image generation, tool calls, history clearing and usage checks. Several lookups differ only in
 * the key they filter by (category, topic, or text plus a mode). The reply-detail queries take
 * reply types as plain strings and a useDefault flag that defaults to false. Uploading returns
 * nothing, and its string result reaches the caller only through onUploaded, whose default
 * discards it.
 */
package com.sx.business.domain.repository

import com.sx.business.domain.model.ai.BetterParams
import com.sx.business.domain.model.ai.Category
import com.sx.business.domain.model.ai.CategoryGroup
import com.sx.business.domain.model.ai.DirectBetterParams
import com.sx.business.domain.model.ai.ImageReplyType
import com.sx.business.domain.model.ai.OptimizeChatInfo
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.model.ai.ReplyType
import java.io.File

/**
 * Every member except getInputPlaceholder suspends, so calls need a coroutine. Most results are
 * nullable, so callers handle null as well as an empty list.
 */
interface AIChatRepository  {
    /**
     * Image-generation and short-video histories have separate getters returning
     * AIToolsHistoryMessage lists, while clearing goes through clearChatHistory keyed by a tool
     * type string.
     */
    suspend fun getImageGenerationHistory (): List<AIToolsHistoryMessage>?
    suspend fun queryCategoryList(type:String?): List<Category>?
    suspend fun queryCategoryListByTopic(topic: String?): List<Category>?
    
    suspend fun queryReplyTypeListByCategory(
        text: String, 
        targetId: String?
    ): List<ReplyType>?

    suspend fun queryReplyTypeListByTopic(
        text: String, 
        targetId: String?
    ): List<ReplyType>?

    suspend fun queryReplyTypeListByText(
        text: String, 
        mode: String, 
        targetId: String?
    ): List<ReplyType>?

    suspend fun queryReplyDetailListByReplyType(
        replyTypes: List<String>, 
        text: String,
        category: String?, 
        topic: String? = null,
        useDefault: Boolean = false
    ): List<ReplyDetail>?

    suspend fun queryReplyDetailListByPasteText(
        text: String,
        category: String?,
        topic: String?,
        replyTypes: List<String>? = null,
        useDefault: Boolean = false
    ): List<ReplyDetail>?

    suspend fun queryDirectBetterReplies(params: DirectBetterParams): List<ReplyDetail>?
    suspend fun queryBetterReplies(params: BetterParams): List<ReplyDetail>?
    suspend fun queryTopicDetailListByReplyType(
        replyTypes: List<String>,
        text: String,
        topic: String?,
        useDefault: Boolean = false
    ): List<ReplyDetail>? 

    suspend fun queryCategoryGroupList(type: String?): List<CategoryGroup>?

    suspend fun parseShortVideo(url: String): ApiResult<ShortVideoParseResult>?

    suspend fun uploadToQiNiuCloud(
        file: File?,
        token: String?,
        key: String?,
        prefix: String?,
        onUploaded: (String) -> Unit = {}
    )

    /**
     * These results are an ApiResult that is itself nullable, so a caller checks both a null
     * return and the ApiResult content; analyzeCalorie lets either text or imageUrl be null.
     */
    suspend fun analyzeCalorie(text: String?, imageUrl: String?): ApiResult<String>?
    suspend fun consultLegal(text: String): ApiResult<String>?
    suspend fun queryImageReplyType(
        text: String,
        category: String?,
        topic: String?
    ): ImageReplyType?
    suspend fun generateImage(prompt: String, isRetry: Boolean = false): ApiResult<String>?

    // AI助手相关方法
    suspend fun getShortVideoHistory(): List<AIToolsHistoryMessage>?
    suspend fun clearChatHistory(toolType: String)
    /**
     * Keyed by a function type string, separate from clearChatHistory's tool type; neither returns
     * a value, so the signature reports no outcome.
     */
    suspend fun clearFunctionHistory(functionType: String)
    /**
     * recordReplySelect and recordChatSend accept a null messageId, while clearChatHistory and
     * clearFunctionHistory require their argument.
     */
    suspend fun recordReplySelect(messageId: String?, selectedReply: String)
    /**
     * Like recordReplySelect, this returns Unit, so the caller gets no confirmation that the send
     * was recorded.
     */
    suspend fun recordChatSend(messageId: String?, sentContent: String)

    /**
     * The nullable Boolean gives three outcomes, so callers must decide how to treat null apart
     * from true and false.
     */
    suspend fun checkUsageLimit(featureType: String): Boolean?

    // AI聊天相关方法
    suspend fun useToolStreaming(toolType: String, textInput: String?, imageUrls: List<String>?): String?
    suspend fun useTool(toolType: String, textInput: String?, imageUrls: List<String>?): String?
    suspend fun optimizeChat(chatId: String, messages: List<String>, model: String, extra: String?): OptimizeChatInfo?
    suspend fun answerQuestion(text: String): ApiResult<String>?
    fun getInputPlaceholder(): String
}
