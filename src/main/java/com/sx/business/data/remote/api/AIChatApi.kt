/*
 * Retrofit calls for the AI chat backend. Each suspend method POSTs a JSON body and returns the
 * BaseResponse envelope, except sendMessageToAIStream, which returns the raw HTTP response. The
 * X-Connect/Read/Write-Timeout headers are in milliseconds; Retrofit sends them as plain headers,
 * and they change a timeout only where an OkHttp interceptor reads them. Reply, topic and
 * refinement calls come in pairs: a directions call returns ReplyTypeResponse, and a responses
 * call takes a ReplyTypeRequest and returns ReplyDetailResponse. The direct-responses calls go
 * from input straight to details.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.TypeRequest
import com.sx.business.data.model.ai.BetterFunctionItemsListResponse
import com.sx.business.data.model.ai.CategoryListResponse
import com.sx.business.data.model.ai.CategoryListV2Response
import com.sx.business.data.model.ai.CategoryListV3Response
import com.sx.business.data.model.ai.OptimizeChatResponse
import com.sx.business.data.model.ai.ReplyDetailResponse
import com.sx.business.data.model.ai.ReplyFunctionItemsListResponse
import com.sx.business.data.model.ai.ReplyTypeResponse
import com.sx.business.data.model.chat.AIChatResponse
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming

/**
 * Paths have no leading slash, so Retrofit resolves them under the base URL's path instead of
 * replacing it.
 */
interface AIChatApi {
    /**
     * 20000 ms gives 20 s each for connect, read and write.
     */
    @POST("api/chat/tool/use")
    @Headers(
        "X-Connect-Timeout: 20000",
        "X-Read-Timeout: 20000",
        "X-Write-Timeout:20000"
    )
    /**
     * The same ToolRequest type is sent by the streaming variant and by clearChatHistory.
     */
    suspend fun sendMessageToAI(@Body request: ToolRequest): BaseResponse<AIChatResponse>

    /**
     * 60000 ms gives 60 s per phase, three times the plain tool call.
     */
    @POST("api/chat/function/short-video/download")
    @Headers(
        "X-Connect-Timeout: 60000",
        "X-Read-Timeout: 60000",
        "X-Write-Timeout:60000"
    )
    suspend fun parseShortVideo(@Body request: ShortVideoParseRequest): BaseResponse<ShortVideoParseResponse>

    /**
     * Takes the same request type as parseShortVideo. The payload is typed as Any, so no data
     * model is mapped.
     */
    @POST("api/chat/function/short-video/download/check")
    suspend fun shortVideoUrlCheck(@Body request: ShortVideoParseRequest): BaseResponse<Any>

    /**
     * Payload typed as Any.
     */
    @POST("api/chat/send")
    suspend fun recordChatSend(@Body request: ChatSendRequest): BaseResponse<Any>

    /**
     * Reply home list; the TypeRequest body is shared with several list and history calls.
     */
    @POST("api/chat/reply/config")
    suspend fun queryReplyHomeList(@Body request: TypeRequest): BaseResponse<ReplyFunctionItemsListResponse>

    /**
     * These 10 s limits apply only to the screenshot variant. Annotation order does not matter to
     * Retrofit.
     */
    @Headers(
        "X-Connect-Timeout: 10000",
        "X-Read-Timeout: 10000",
        "X-Write-Timeout:10000"
    )
    /**
     * Step one of a reply: lists directions for a screenshot.
     */
    @POST("api/chat/reply/directions")
    suspend fun queryReplyTypeByChatScreenshot(@Body request: TypeRequest): BaseResponse<ReplyTypeResponse>

    /**
     * Same path and body type as the screenshot query but without timeout headers, so client
     * defaults apply unless something else sets them.
     */
    @POST("api/chat/reply/directions")
    suspend fun queryReplyTypeByChatText(@Body request: TypeRequest): BaseResponse<ReplyTypeResponse>

    /**
     * Topic directions take a TopicRequest rather than a TypeRequest.
     */
    @POST("api/chat/topic/directions")
    suspend fun queryReplyTypeByTopicText(@Body request: TopicRequest): BaseResponse<ReplyTypeResponse>

    /**
     * Step two: turns a chosen reply direction into detail replies.
     */
    @POST("api/chat/reply/responses")
    suspend fun queryReplyDetailListByReplyType(@Body request: ReplyTypeRequest): BaseResponse<ReplyDetailResponse>

    /**
     * Topic counterpart of the reply responses call, with the same request and response types.
     */
    @POST("api/chat/topic/responses")
    suspend fun queryTopicDetailListByReplyType(@Body request: ReplyTypeRequest): BaseResponse<ReplyDetailResponse>

    /**
     * Takes a ReplyRequest and skips choosing a direction.
     */
    @POST("api/chat/reply/direct-responses")
    suspend fun queryReplyDetailListByPateText(@Body request: ReplyRequest): BaseResponse<ReplyDetailResponse>

    /**
     * Records the reply the user picked; payload typed as Any.
     */
    @POST("api/chat/reply/select")
    suspend fun recordReplySelect(@Body request: ReplySelectRequest): BaseResponse<Any>

    /**
     * Refinement home list.
     */
    @POST("api/chat/refinement/config")
    suspend fun queryBetterHomeList(@Body request: TypeRequest): BaseResponse<BetterFunctionItemsListResponse>

    /**
     * Refinement directions from the user's input text.
     */
    @POST("api/chat/refinement/directions")
    suspend fun queryBetterTypeListByInputContent(@Body request: BetterRequest): BaseResponse<ReplyTypeResponse>

    /**
     * Refinement details for a chosen direction.
     */
    @POST("api/chat/refinement/responses")
    suspend fun queryBetterDetailListByType(@Body request: ReplyTypeRequest): BaseResponse<ReplyDetailResponse>

    /**
     * Refinement details straight from the input.
     */
    @POST("api/chat/refinement/direct-responses")
    suspend fun queryBetterDetailListByInput(@Body request: BetterRequest): BaseResponse<ReplyDetailResponse>

    /**
     * Clears tool chat history.
     */
    @POST("api/chat/tool/history/clear")
    suspend fun clearChatHistory(@Body request: ToolRequest): BaseResponse<Any>

    /**
     * Clears function history with its own request type.
     */
    @POST("api/chat/function/history/clear")
    suspend fun clearFunctionHistory(@Body request: FunctionHistoryClearRequest): BaseResponse<Any>

    /**
     * Image and short-video history both decode into AIToolsHistoryResponse.
     */
    @POST("api/chat/function/moments/image/history")
    suspend fun getImageGenerationHistory(@Body request: TypeRequest): BaseResponse<AIToolsHistoryResponse>

    /**
     * Short-video history.
     */
    @POST("api/chat/function/short-video/history")
    suspend fun getShortVideoHistory(@Body request: TypeRequest): BaseResponse<AIToolsHistoryResponse>

    /**
     * Question answering.
     */
    @POST("api/chat/function/ai/qa")
    suspend fun answerQuestion(@Body request: QARequest): BaseResponse<QAResponse>

    /**
     * Image generation.
     */
    @POST("api/chat/function/moments/image")
    suspend fun generateImage(@Body request: ImageGenerationRequest): BaseResponse<ImageGenerationResponse>

    /**
     * Calorie analysis.
     */
    @POST("api/chat/function/calorie/analyze")
    suspend fun analyzeCalorie(@Body request: CalorieAnalyzeRequest): BaseResponse<CalorieAnalyzeResponse>

    /**
     * Legal consultation.
     */
    @POST("api/chat/function/legal/consult")
    suspend fun legalConsult(@Body request: LegalConsultRequest): BaseResponse<LegalConsultResponse>

    /**
     * The list, v2 and v3 endpoints each return their own response type.
     */
    @POST("api/chat/function/list/get")
    suspend fun queryTopicList(@Body request: TypeRequest): BaseResponse<CategoryListResponse>

    /**
     * Tools home list, version 2.
     */
    @POST("api/chat/function/list/get/v2")
    suspend fun queryToolsHomeListV2(@Body request: TypeRequest): BaseResponse<CategoryListV2Response>

    /**
     * Tools home list, version 3.
     */
    @POST("api/chat/function/list/get/v3")
    suspend fun queryToolsHomeListV3(@Body request: TypeRequest): BaseResponse<CategoryListV3Response>

    /**
     * 60 s per phase for the streamed reply.
     */
    @Headers(
        "X-Connect-Timeout: 60000",
        "X-Read-Timeout: 60000",
        "X-Write-Timeout:60000"
    )
    @POST("api/chat/tool/use/stream")
    @Streaming
    suspend fun sendMessageToAIStream(@Body request: ToolRequest): Response<ResponseBody>

    /**
     * Optimizes chat text.
     */
    @POST("api/chat/refinement/optimize")
    suspend fun optimizeChat(@Body request: OptimizeRequest): BaseResponse<OptimizeChatResponse>

    /**
     * Permission check; payload typed as Any.
     */
    @POST("api/chat/permission/check")
    suspend fun checkExperiencesCount(@Body request: FeatureTypeRequest): BaseResponse<Any>
}
