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
 * Every member except getChatModel suspends, so calls need a coroutine. Most results are nullable,
 * so callers handle null as well as an empty list.
 */
interface AIChatRepository  {
    suspend fun getToolsHistory (): List<AIToolsHistoryMessage>?
    suspend fun queryCategoryList(type:String?): List<Category>?
    suspend fun queryCategoryListByTopic(topic: String?): List<Category>?
    
    suspend fun queryReplyTypeListByCategory(
        text: String, 
        category: String?
    ): List<ReplyType>?

    suspend fun queryReplyTypeListByTopic(
        text: String, 
        topic: String?
    ): List<ReplyType>?

    suspend fun queryReplyTypeListByText(
        text: String, 
        category: String, 
        topic: String?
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
        type: String?,
        name: String?,
        extra: String?,
        onProgress: (String) -> Unit = {}
    )

    /**
     * Results wrapped in ApiResult are nullable too, so callers check for null before reading the
     * ApiResult.
     */
    suspend fun rewriteText(text: String?, type: String?): ApiResult<String>?
    suspend fun translateText(text: String): ApiResult<String>?
    suspend fun queryImageReplyType(
        text: String,
        category: String?,
        topic: String?
    ): ImageReplyType?
    suspend fun generateImage(prompt: String, useDefault: Boolean = false): ApiResult<String>?

    // AI助手相关方法
    suspend fun getChatHistory(): List<AIToolsHistoryMessage>?
    suspend fun clearChatHistory(chatId: String)
    suspend fun deleteChatRecord(chatId: String)
    /**
     * updateChatTitle and updateChatContent accept a null chatId, while clearChatHistory and
     * deleteChatRecord require one.
     */
    suspend fun updateChatTitle(chatId: String?, title: String)
    suspend fun updateChatContent(chatId: String?, content: String)

    /**
     * Three outcomes: true, false or null. A check like result == true treats null the same as
     * false.
     */
    suspend fun checkUsageLimit(type: String): Boolean?

    // AI聊天相关方法
    suspend fun generateReply(text: String, category: String?, replyTypes: List<String>?): String?
    suspend fun generateSummary(text: String, type: String?, params: List<String>?): String?
    suspend fun optimizeChat(chatId: String, messages: List<String>, model: String, extra: String?): OptimizeChatInfo?
    suspend fun generateTitle(text: String): ApiResult<String>?
    fun getChatModel(): String
}
