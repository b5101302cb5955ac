/*
 * Implements the AI chat repository on top of AIChatApi. It turns each response's data into domain
 * lists, nullable models or ApiResult values, and stores one placeholder text in
 * UserLocalDataSource. Most query methods follow the same shape: build a request, read
 * response.data, return an empty list or null when a level is missing, and map nested groups into
 * ReplyDetail items with indexed responses. Some methods catch every Throwable and post it through
 * CrashReport, while others let failures reach the caller. useToolStreaming reads a server-sent
 * event stream line by line and passes each buffered event to parseStreamEvent; uploadToQiNiuCloud
 * starts an asynchronous upload whose outcome arrives through a callback.
 */
package com.sx.business.data.repository

import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.sx.android.framework.base.utils.JsonUtil
import com.sx.business.data.local.storage.UserLocalDataSource
import com.sx.business.data.model.TypeRequest
import com.sx.business.data.model.toDomain
import com.sx.business.data.remote.api.AIChatApi
import com.sx.business.data.remote.api.BetterRequest
import com.sx.business.data.remote.api.CalorieAnalyzeRequest
import com.sx.business.data.remote.api.ChatSendRequest
import com.sx.business.data.remote.api.FeatureTypeRequest
import com.sx.business.data.remote.api.FunctionHistoryClearRequest
import com.sx.business.data.remote.api.ImageGenerationRequest
import com.sx.business.data.remote.api.LegalConsultRequest
import com.sx.business.data.remote.api.OptimizeRequest
import com.sx.business.data.remote.api.QARequest
import com.sx.business.data.remote.api.ReplyRequest
import com.sx.business.data.remote.api.ReplySelectRequest
import com.sx.business.data.remote.api.ReplyTypeRequest
import com.sx.business.data.remote.api.ShortVideoParseRequest
import com.sx.business.data.remote.api.ToolRequest
import com.sx.business.data.remote.api.TopicRequest
import com.sx.business.domain.model.ai.BetterParams
import com.sx.business.domain.model.ai.Category
import com.sx.business.domain.model.ai.CategoryGroup
import com.sx.business.domain.model.ai.DirectBetterParams
import com.sx.business.domain.model.ai.ImageReplyType
import com.sx.business.domain.model.ai.OptimizeChatInfo
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.model.ai.ReplyType
import com.sx.business.domain.model.chat.AIStreamEvent
import com.sx.business.domain.repository.AIChatRepository
import com.sx.business.domain.repository.AIToolsHistoryMessage
import com.sx.business.domain.repository.ApiResult
import com.sx.business.domain.repository.ShortVideoParseResult
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.sx.framework.kotlin.multiplatform.core.model.wrappers.IndexSelectionWrapper
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONObject

/**
 * AI聊天Repository实现
 */
internal class AIChatRepositoryImpl @Inject constructor(
    private val aiChatApi: AIChatApi,
    private val local: UserLocalDataSource,
) : AIChatRepository {

    /**
     * Fails soft: a network or mapping error is reported and then becomes an empty list, so the
     * caller sees the same result as an empty home list.
     */
    override suspend fun queryCategoryGroupList(mode: String?): List<CategoryGroup> {
        return try {
            val response = aiChatApi.queryToolsHomeListV3(
                TypeRequest().apply { target(mode) }
            )
            response.data?.toDomain() ?: emptyList()
        } catch (e: Throwable) {
            // Stack traces are printed only in dev or debug builds, but CrashReport is posted in
            // every build; the same pair recurs in most catch blocks below.
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
            emptyList()
        }
    }

    /**
     * Unlike queryCategoryGroupList, nothing is caught here, so API or mapping exceptions
     * propagate to the caller; a null data field still gives an empty list.
     */
    override suspend fun queryCategoryList(mode: String?): List<Category> {
        val response = aiChatApi.queryReplyHomeList(TypeRequest().apply { target(mode) })
        return response.data?.toDomain() ?: emptyList()
    }

    /**
     * Also uncaught. The placeholder is saved before mapping, so it is stored even when data is
     * null and the returned list is empty.
     */
    override suspend fun queryCategoryListByTopic(mode: String?): List<Category> {
        val response = aiChatApi.queryBetterHomeList(TypeRequest().apply { target(mode) })
        val data = response.data
        // The placeholder is written on every call, falling back to the default text when none is
        // returned. getInputPlaceholder reads it back with the same default.
        val placeholder = data?.defaultPlaceholder ?: "请输入内容"
        local.saveExternalDefaultPlaceholder(placeholder)
        return data?.toDomain() ?: emptyList()
    }

    /**
     * Returns an empty list when data or its directions are missing; exceptions propagate to the
     * caller.
     */
    override suspend fun queryReplyTypeListByText(text: String, mode: String, targetId: String?): List<ReplyType> {
        val response = aiChatApi.queryBetterTypeListByInputContent(
            BetterRequest(
                content = text,
            ).apply { modeWithTarget(mode, targetId) },
        )
        val replyResponse = response.data ?: return emptyList()
        val directions = replyResponse.directions ?: return emptyList()
        val messageId = replyResponse.messageId ?: ""
        val list = directions.mapIndexed { index, item ->
            item.toDomain(messageId, index)
        }
        return list
    }

    override suspend fun queryReplyTypeListByTopic(text: String, targetId: String?): List<ReplyType> {
        // Same mapping as queryReplyTypeListByText, but the request is built with the fixed type
        // "text", and any error is reported and turned into an empty list.
        return try {
            val response = aiChatApi.queryReplyTypeByChatText(
                TypeRequest().apply { textWithTarget(text, "text", targetId) },
            )

            val replyResponse = response.data ?: return emptyList<ReplyType>()
            val directions = replyResponse.directions ?: return emptyList<ReplyType>()
            val messageId = replyResponse.messageId ?: ""
            directions.mapIndexed { index, item ->
                item.toDomain(messageId, index)
            }
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
            emptyList()
        }
    }

    override suspend fun queryReplyTypeListByCategory(text: String, targetId: String?): List<ReplyType> {
        return try {
            val response = aiChatApi.queryReplyTypeByTopicText(
                TopicRequest(title = text).apply { target(targetId) },
            )

            // The whole chain collapses to an empty list when data or directions is null; each
            // item gets the response messageId, or an empty string when it is null.
            response.data?.directions?.mapIndexed { index, item ->
                item.toDomain(response.data?.messageId ?: "", index)
            } ?: emptyList()
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
            emptyList()
        }
    }

    /**
     * Returns null both when data is absent and when the call throws, so null alone does not show
     * which case happened.
     */
    override suspend fun queryImageReplyType(image: String, key: String?, targetId: String?): ImageReplyType? {
        return try {
            val response = aiChatApi.queryReplyTypeByChatScreenshot(
                TypeRequest().apply { screenshot(image, "screenshot", key, targetId) },
            )

            response.data?.toDomain()
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
            null
        }
    }

    /**
     * Uncaught. Returns true only when the response code is exactly the string "200"; any other
     * code, including null, gives false.
     */
    override suspend fun checkUsageLimit(featureType: String): Boolean {
        val response = aiChatApi.checkExperiencesCount(FeatureTypeRequest(featureType))
        return response.code == "200"
    }

    /**
     * Sends the content and the chosen directions (botDiagList), adds mode, target, category and
     * the keyboard flag, and turns each expression group into one ReplyDetail. Exceptions
     * propagate.
     */
    override suspend fun queryDirectBetterReplies(params: DirectBetterParams): List<ReplyDetail> {
        val response = aiChatApi.queryBetterDetailListByInput(
            BetterRequest(
                content = params.content,
                directions = params.botDiagList,
            ).apply {
                modeWithFunctionItem(
                    params.betterMode,
                    params.targetId,
                    params.category,
                    params.inKeyboard,
                )
            },
        )

        val detailResponse = response.data ?: return emptyList()
        val replyGroups = detailResponse.expressionGroups ?: return emptyList()
        // messageId is kept as returned, possibly null, rather than defaulted to an empty string
        // as in the reply-type queries.
        val messageId = detailResponse.messageId

        // Responses are wrapped with their index and a false flag, so responses x and y become (x,
        // 0, false) and (y, 1, false). A group without responses gets an empty list, and a null
        // direction becomes an empty string. Mode and category are copied from params into every
        // detail.
        return replyGroups.map { group ->
            ReplyDetail(
                direction = group.direction ?: "",
                responses = group.responses?.mapIndexed { index, option -> IndexSelectionWrapper(option, index, false) } ?: emptyList(),
                originalText = params.content,
                messageId = messageId,
                optimizationOptions = group.optimizationOptions,
                mode = params.betterMode,
                functionItem = params.category,
            )
        }
    }

    /**
     * key is sent as the function item and also stored as functionItem on each result, while the
     * functionItem list goes out as the request directions.
     */
    override suspend fun queryReplyDetailListByPasteText(
        text: String,
        key: String?,
        targetId: String?,
        functionItem: List<String>?,
        retry: Boolean,
    ): List<ReplyDetail> {
        val response = aiChatApi.queryReplyDetailListByPateText(
            ReplyRequest(
                directions = functionItem,
            ).apply {
                messageWithFunctionItem(
                    message = text,
                    functionItem = key,
                    chatTargetId = targetId,
                    retry = retry,
                )
            },
        )
        val replyDetailResponse = response.data ?: return emptyList()
        val replyGroups = replyDetailResponse.replyGroups ?: return emptyList()

        // Here optimizationOptions comes from the response level, so every group gets the same
        // options. The direction and response mapping match queryDirectBetterReplies.
        return replyGroups.map { group ->
            ReplyDetail(
                direction = group.direction ?: "",
                responses = group.responses?.mapIndexed { index, option -> IndexSelectionWrapper(option, index, false) } ?: emptyList(),
                originalText = text,
                messageId = replyDetailResponse.messageId,
                optimizationOptions = replyDetailResponse.optimizationOptions,
                functionItem = key,
            )
        }
    }

    /**
     * Requests details for reply types already chosen, passing target user, template number and
     * the detail flag. Missing data or expression groups give an empty list; exceptions propagate.
     */
    override suspend fun queryBetterReplies(params: BetterParams): List<ReplyDetail> {
        val response = aiChatApi.queryBetterDetailListByType(
            ReplyTypeRequest(
                directions = params.replyType,
                messageId = params.messageId,
            ).apply {
                retryModeWithTarget(
                    params.targetUserId,
                    params.templateNo,
                    params.withDetail,
                )
            },
        )
        val detailResponse = response.data ?: return emptyList()
        val expressionGroups = detailResponse.expressionGroups ?: return emptyList()

        // Uses per-group optimizationOptions and the response-level messageId; originalText is
        // taken from params.content.
        return expressionGroups.map { group ->
            ReplyDetail(
                direction = group.direction ?: "",
                responses = group.responses?.mapIndexed { index, option ->
                    IndexSelectionWrapper(option, index, false)
                } ?: emptyList(),
                originalText = params.content,
                messageId = detailResponse.messageId,
                optimizationOptions = group.optimizationOptions,
            )
        }
    }

    /**
     * inputText is sent as the request messageId and copied as messageId into every result.
     * originalText is left unset, and options come from the response level.
     */
    override suspend fun queryTopicDetailListByReplyType(
        directions: List<String>,
        inputText: String,
        targetId: String?,
        retry: Boolean,
    ): List<ReplyDetail> {
        val response = aiChatApi.queryTopicDetailListByReplyType(
            ReplyTypeRequest(
                directions = directions,
                messageId = inputText,
            ).apply {
                retryWithTarget(
                    chatTargetId = targetId,
                    retry = retry,
                )
            },
        )
        val detailResponse = response.data ?: return emptyList()
        val expressionGroups = detailResponse.expressionGroups ?: return emptyList()

        return expressionGroups.map { group ->
            ReplyDetail(
                direction = group.direction ?: "",
                responses = group.responses?.mapIndexed { index, option ->
                    IndexSelectionWrapper(option, index, false)
                } ?: emptyList(),
                messageId = inputText,
                optimizationOptions = detailResponse.optimizationOptions,
            )
        }
    }

    /**
     * The request gets key and retry through retryWithTarget. targetId is placed into originalText
     * of each ReplyDetail, and inputText serves as its messageId.
     */
    override suspend fun queryReplyDetailListByReplyType(
        directions: List<String>,
        inputText: String,
        key: String?,
        targetId: String?,
        retry: Boolean,
    ): List<ReplyDetail> {
        val response = aiChatApi.queryReplyDetailListByReplyType(
            request = ReplyTypeRequest(
                directions = directions,
                messageId = inputText,
            ).apply { retryWithTarget(key, retry) },
        )

        val detailResponse = response.data ?: return emptyList()
        val replyGroups = detailResponse.replyGroups ?: return emptyList()

        return replyGroups.map { group ->
            ReplyDetail(
                direction = group.direction ?: "",
                responses = group.responses?.mapIndexed { index, option ->
                    IndexSelectionWrapper(option, index, false)
                } ?: emptyList(),
                originalText = targetId,
                messageId = inputText,
                optimizationOptions = group.optimizationOptions,
            )
        }
    }

    override suspend fun optimizeChat(text: String, options: List<String>, directions: String, key: String?): OptimizeChatInfo? {
        val response = aiChatApi.optimizeChat(
            request = OptimizeRequest(text, options, directions, key),
        )
        return response.data?.toDomain(directions, key)
    }

    /**
     * Uncaught, unlike clearFunctionHistory, so a failed clear throws to the caller.
     */
    override suspend fun clearChatHistory(toolType: String) {
        aiChatApi.clearChatHistory(ToolRequest(toolType))
    }

    /**
     * Flattens every history message into AIToolsHistoryMessage. role defaults to an empty string,
     * and each text, image, video or error field is null when its section is absent. Errors and
     * missing data both give an empty list.
     */
    override suspend fun getShortVideoHistory(): List<AIToolsHistoryMessage> {
        return try {
            val response = aiChatApi.getShortVideoHistory(
                request = TypeRequest(),
            )

            val result = response.data ?: return emptyList()
            result.messages?.map { item ->
                AIToolsHistoryMessage(
                    role = item.role ?: "",
                    type = item.message?.type,
                    text = item.message?.text?.content,
                    imageUrl = item.message?.image?.imageUrl,
                    videoUrl = item.message?.video?.videoUrl,
                    coverUrl = item.message?.video?.coverUrl,
                    duration = item.message?.video?.duration,
                    error = item.message?.error?.errorMessage,
                )
            } ?: emptyList()
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
            emptyList()
        }
    }

    /**
     * Same flat mapping as getShortVideoHistory, against the image generation history endpoint.
     */
    override suspend fun getImageGenerationHistory(): List<AIToolsHistoryMessage> {
        return try {
            val response = aiChatApi.getImageGenerationHistory(
                request = TypeRequest(),
            )

            val result = response.data ?: return emptyList()
            result.messages?.map { item ->
                AIToolsHistoryMessage(
                    role = item.role ?: "",
                    type = item.message?.type,
                    text = item.message?.text?.content,
                    imageUrl = item.message?.image?.imageUrl,
                    videoUrl = item.message?.video?.videoUrl,
                    coverUrl = item.message?.video?.coverUrl,
                    duration = item.message?.video?.duration,
                    error = item.message?.error?.errorMessage,
                )
            } ?: emptyList()
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
            emptyList()
        }
    }

    /**
     * Fire and forget: failures are reported and swallowed, so the caller gets no signal that the
     * clear did not happen.
     */
    override suspend fun clearFunctionHistory(functionType: String) {
        try {
            aiChatApi.clearFunctionHistory(FunctionHistoryClearRequest(functionType))
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    override suspend fun recordReplySelect(messageId: String?, selectedReply: String) {
        try {
            // As with clearFunctionHistory, a failed write is reported and then ignored.
            aiChatApi.recordReplySelect(
                request = ReplySelectRequest(messageId, selectedReply),
            )
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    override suspend fun recordChatSend(messageId: String?, sentContent: String) {
        try {
            aiChatApi.recordChatSend(
                request = ChatSendRequest(messageId, sentContent),
            )
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    override fun getInputPlaceholder(): String {
        val placeholder = local.getExternalDefaultPlaceholder()
        return placeholder ?: ("请输入内容")
    }

    /**
     * Turns one stream event's data into an AIStreamEvent. A JSON object is read directly, or
     * through its nested data object when one exists; any failure falls back to treating the raw
     * text as the delta.
     */
    fun parseStreamEvent(data: String, eventName: String?, eventId: String?): AIStreamEvent {
        return try {
            val json = JsonUtil.json.parseToJsonElement(data)
            // Valid JSON that is not an object, such as a bare string or number, keeps the raw
            // text as delta along with the transport event name and id.
            val obj = json as? JsonObject ?: return AIStreamEvent(
                id = eventId,
                type = eventName?.lowercase(),
                delta = data.takeIf { it.isNotBlank() },
            )
            // An outer envelope's event and id are kept as fallbacks. For example,
            // {"event":"message","id":"7","data":{"delta":"x"}} yields payload {"delta":"x"}, type
            // "message" and id "7".
            val wrappedEventName = obj["event"]?.jsonPrimitive?.contentOrNull
            val wrappedEventId = obj["id"]?.jsonPrimitive?.contentOrNull
            val payload = obj["data"] as? JsonObject ?: obj
            // Returns the value of the first key present in payload, even when that value is JSON
            // null. jsonPrimitive throws on an object or array value, which sends the whole parse
            // into the catch fallback.
            fun findFirstValue(vararg keys: String): String? {
                for (key in keys) {
                    val element = payload[key]
                    if (element != null) return element.jsonPrimitive.contentOrNull
                }
                return null
            }
            // Priority for type and id is the payload field first, then the envelope field, then
            // the event name or id from the stream lines.
            val resolvedType = findFirstValue("type") ?: wrappedEventName ?: eventName
            val resolvedId = findFirstValue("id") ?: wrappedEventId ?: eventId
            val resolvedDelta = findFirstValue("delta")
            val resolvedFullContent = findFirstValue("fullContent")
            val resolvedError = findFirstValue("errorMessage")
            // Types are lowercased, so "CHUNK" matches the "chunk" branch in useToolStreaming.
            // Blank strings become null for every field.
            AIStreamEvent(
                id = resolvedId?.takeIf { it.isNotBlank() },
                type = resolvedType?.lowercase()?.takeIf { it.isNotBlank() },
                delta = resolvedDelta?.takeIf { it.isNotBlank() },
                fullContent = resolvedFullContent?.takeIf { it.isNotBlank() },
                errorMessage = resolvedError?.takeIf { it.isNotBlank() },
            )
        } catch (e: Throwable) {
            // Malformed JSON ends up here; the event keeps the stream's event name and id, and any
            // non-blank raw data becomes the delta.
            AIStreamEvent(
                id = eventId,
                type = eventName?.lowercase(),
                delta = data.takeIf { it.isNotBlank() },
            )
        }
    }

    /**
     * Starts the upload and returns without waiting for it; the result reaches onUploaded later
     * through onUploadComplete. A new UploadManager is built on every call.
     */
    override suspend fun uploadToQiNiuCloud(
        file: File?,
        token: String?,
        key: String?,
        prefix: String?,
        onUploaded: (String) -> Unit,
    ) {

        // The configuration sets a 512 KiB chunk size, a put threshold of 1 * 1024 * 1024 bytes,
        // HTTPS, and connect and response timeouts of 10.
        try {
            // 配置上传参数
            val config = Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1 * 1024 * 1024)
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(10)
                .build()


            val qiNiuCloud = UploadManager(config)

            // No custom params or MIME type are given, the CRC check is on, progress updates are
            // ignored, and the cancellation signal always returns false, so nothing here cancels
            // the upload.
            val options = UploadOptions(
                null,
                null,
                true,
                { _, _ -> },
                { false },
            )

            // If building or starting the upload throws, the exception is reported below; that
            // catch path itself does not call onUploaded.
            qiNiuCloud.put(
                file,
                key,
                token,
                { uploadKey, info, response ->
                    onUploadComplete(onUploaded, prefix, uploadKey, info, response)
                },
                options,
            )

        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Converts the SDK result into the single string the caller receives: the prefix joined to the
     * uploaded key on success, otherwise the literal "error". Callers must compare against that
     * exact string to detect failure.
     */
    private fun onUploadComplete(
        callback: (String) -> Unit,
        prefix: String?,
        key: String?,
        info: ResponseInfo?,
        response: JSONObject?,
    ) {
        // Success requires a non-null ResponseInfo that reports OK; the JSON response body is
        // never read.
        if (info != null && info.isOK()) {
            // 上传成功
            val fullUrl = prefix + key
            callback(fullUrl)
        } else {
            // 上传失败
            callback("error")
        }
    }

    /**
     * Success needs a non-null data text, even an empty one. Otherwise the server memo, or a fixed
     * fallback, becomes the failure message, and any thrown error gives the fixed network-failure
     * message. consultLegal and analyzeCalorie follow the same rules with their own fallback text.
     */
    override suspend fun answerQuestion(text: String): ApiResult<String> {
        return try {
            val response = aiChatApi.answerQuestion(QARequest(text))
            val businessResponse = response
            val dataText = businessResponse.data?.text
            if (dataText != null) {
                ApiResult.Success(dataText)
            } else {
                ApiResult.Failure(businessResponse.memo ?: "处理失败")
            }
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
            ApiResult.Failure(error = "网络请求失败")
        }
    }

    /**
     * Uncaught. A missing data field or aiReply gives an empty string rather than an error.
     */
    override suspend fun useTool(toolType: String, textInput: String?, imageUrls: List<String>?): String {
        val response = aiChatApi.sendMessageToAI(ToolRequest(toolType, textInput, imageUrls))
        val data = response.data
        return data?.aiReply ?: ""
    }

    /**
     * Reads the reply as server-sent events and returns the assembled text. "chunk" events append
     * their delta, and "complete" replaces everything with fullContent; "complete" or "error"
     * stops reading. An absent body gives an empty string, and an error event returns whatever
     * text was gathered before it.
     */
    override suspend fun useToolStreaming(toolType: String, textInput: String?, imageUrls: List<String>?): String? {
        val response = aiChatApi.sendMessageToAIStream(ToolRequest(toolType, textInput, imageUrls))
        val body = response.body() ?: return ""
        val result = StringBuilder()
        val eventDataBuffer = StringBuilder()
        var currentEvent: String? = null
        var currentId: String? = null
        // use closes the body however the loop ends, including break and cancellation.
        body.use { buffered ->
            val source = buffered.source()
            // Cancellation is checked once per line. After a cancel the loop stops and the partial
            // text is still returned.
            while (currentCoroutineContext().isActive) {
                val buffer = source.readUtf8Line()
                // readUtf8Line returns null at end of stream, so any event still buffered without
                // a closing blank line is handled here.
                if (buffer == null) {
                    // 流结束时处理尚未分发的事件
                    if (eventDataBuffer.isNotEmpty()) {
                        try {
                            val event = parseStreamEvent(
                                data = eventDataBuffer.toString(),
                                eventName = currentEvent,
                                eventId = currentId,
                            )
                            // No done check is needed here, because the loop breaks right after
                            // this dispatch.
                            when (event.type) {
                                "chunk" -> {
                                    val delta = event.delta
                                    if (!delta.isNullOrEmpty()) {
                                        result.append(delta)
                                    }
                                }
                                "complete" -> {
                                    val fullContent = event.fullContent?.takeIf { it.isNotBlank() }
                                    if (!fullContent.isNullOrEmpty()) {
                                        // A complete event discards the streamed deltas. For
                                        // example, deltas "Hel" and "lo" build "Hello", then
                                        // fullContent "Hello!" leaves "Hello!"; a blank
                                        // fullContent keeps the deltas.
                                        result.setLength(0)
                                        result.append(fullContent)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            if (AppEnv.isDevOrDebug()) e.printStackTrace()
                            CrashReport.postCatchedException(e)
                        }
                    }
                    break
                }
                // Lines are trimmed before prefix matching, so "  data: x" still counts as a data
                // line, and values lose their surrounding spaces.
                val line = buffer.trim()
                // A blank line ends an event: all buffered data lines are parsed together with the
                // last event name and id seen.
                if (line.isBlank()) {
                    if (eventDataBuffer.isNotEmpty()) {
                        try {
                            val event = parseStreamEvent(
                                data = eventDataBuffer.toString(),
                                eventName = currentEvent,
                                eventId = currentId,
                            )
                            // done is computed before dispatch; an error event adds nothing to the
                            // result.
                            val done = event.type == "complete" || event.type == "error"
                            when (event.type) {
                                "chunk" -> {
                                    val delta = event.delta
                                    if (!delta.isNullOrEmpty()) {
                                        result.append(delta)
                                    }
                                }
                                "complete" -> {
                                    val fullContent = event.fullContent?.takeIf { it.isNotBlank() }
                                    if (!fullContent.isNullOrEmpty()) {
                                        result.setLength(0)
                                        result.append(fullContent)
                                    }
                                }
                            }
                            if (done) {
                                break
                            }
                        } catch (e: Throwable) {
                            if (AppEnv.isDevOrDebug()) e.printStackTrace()
                            CrashReport.postCatchedException(e)
                        }
                    }
                    // State resets after every blank line, so the next event does not inherit the
                    // previous name or id. A break above skips this reset, but the loop is over by
                    // then.
                    eventDataBuffer.setLength(0)
                    currentEvent = null
                    currentId = null
                } else if (line.startsWith("event:")) {
                    currentEvent = line.substringAfter("event:").trim()
                } else if (line.startsWith("id:")) {
                    currentId = line.substringAfter("id:").trim()
                } else if (line.startsWith("data:")) {
                    // Several data lines of one event are joined with newlines, so {"delta": and
                    // "x"} on two lines still parse as one JSON object.
                    eventDataBuffer.append(line.substringAfter("data:").trim()).append('\n')
                } else {
                    // A line with no known field prefix is parsed as a complete event on its own,
                    // using the current name and id, and does not touch the buffer. In this branch
                    // complete and error stop reading at once.
                    try {
                        val event = parseStreamEvent(line, currentEvent, currentId)
                        when (event.type) {
                            "chunk" -> {
                                val delta = event.delta
                                if (!delta.isNullOrEmpty()) {
                                    result.append(delta)
                                }
                            }
                            "complete" -> {
                                val fullContent = event.fullContent?.takeIf { it.isNotBlank() }
                                if (!fullContent.isNullOrEmpty()) {
                                    result.setLength(0)
                                    result.append(fullContent)
                                }
                                break
                            }
                            "error" -> break
                        }
                    } catch (e: Throwable) {
                        if (AppEnv.isDevOrDebug()) e.printStackTrace()
                        CrashReport.postCatchedException(e)
                    }
                }
            }
        }
        // The text is returned even when the stream ended without a complete event.
        return result.toString()
    }

    /**
     * retry is set after construction through apply. Success needs a non-null image URL; otherwise
     * the memo or a fixed fallback becomes the failure message.
     */
    override suspend fun generateImage(
        prompt: String,
        isRetry: Boolean,
    ): ApiResult<String> {
        return try {
            val response = aiChatApi.generateImage(
                ImageGenerationRequest(prompt).apply { retry = isRetry },
            )
            val businessResponse = response
            val imageUrl = businessResponse.data?.imageUrl
            if (imageUrl != null) {
                ApiResult.Success(imageUrl)
            } else {
                ApiResult.Failure(businessResponse.memo ?: "生成失败")
            }
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
            ApiResult.Failure(error = "网络请求失败")
        }
    }

    override suspend fun consultLegal(text: String): ApiResult<String> {
        return try {
            val response = aiChatApi.legalConsult(
                request = LegalConsultRequest(text),
            )
            val businessResponse = response
            val dataText = businessResponse.data?.text
            if (dataText != null) {
                ApiResult.Success(dataText)
            } else {
                ApiResult.Failure(businessResponse.memo ?: "咨询失败")
            }
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
            ApiResult.Failure(error = "网络请求失败")
        }
    }

    /**
     * Either text or imageUrl may be null; both are passed through to the request as given.
     */
    override suspend fun analyzeCalorie(
        text: String?,
        imageUrl: String?,
    ): ApiResult<String> {
        return try {
            val response = aiChatApi.analyzeCalorie(
                request = CalorieAnalyzeRequest(text, imageUrl),
            )
            val businessResponse = response
            val dataText = businessResponse.data?.text
            if (dataText != null) {
                ApiResult.Success(dataText)
            } else {
                ApiResult.Failure(businessResponse.memo ?: "分析失败")
            }
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
            ApiResult.Failure(error = "网络请求失败")
        }
    }

    /**
     * Success requires data with a non-null videoUrl. A missing duration becomes 0, and coverUrl
     * may stay null.
     */
    override suspend fun parseShortVideo(url: String): ApiResult<ShortVideoParseResult> {
        return try {
            val response = aiChatApi.parseShortVideo(
                request = ShortVideoParseRequest(url),
            )
            val businessResponse = response
            val data = businessResponse.data
            if (data != null && data.videoUrl != null) {
                ApiResult.Success(
                    ShortVideoParseResult(
                        videoUrl = data.videoUrl,
                        coverUrl = data.coverUrl,
                        duration = data.duration ?: 0,
                    ),
                )
            } else {
                ApiResult.Failure(businessResponse.memo ?: "解析失败")
            }
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
            ApiResult.Failure(error = "网络请求失败")
        }
    }

}
