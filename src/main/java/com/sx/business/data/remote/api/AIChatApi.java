package com.sx.business.data.remote.api;

import com.sx.business.data.model.TypeRequest;
import com.sx.business.data.model.ai.BetterFunctionItemsListResponse;
import com.sx.business.data.model.ai.CategoryListResponse;
import com.sx.business.data.model.ai.CategoryListV2Response;
import com.sx.business.data.model.ai.CategoryListV3Response;
import com.sx.business.data.model.ai.OptimizeChatResponse;
import com.sx.business.data.model.ai.ReplyDetailResponse;
import com.sx.business.data.model.ai.ReplyFunctionItemsListResponse;
import com.sx.business.data.model.ai.ReplyTypeResponse;
import com.sx.business.data.model.chat.AIChatResponse;
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * Each method is a Kotlin suspend function seen from Java. The trailing Continuation receives the
 * result, and the Object return is either that result or a suspension marker. Paths have no
 * leading slash, so Retrofit resolves them under the base URL's path instead of replacing it.
 */
public interface AIChatApi {
    /**
     * Retrofit trims header values, so "X-Write-Timeout:20000" without a space sends the same
     * value as the spaced entries. The headers go out with the request exactly as written here.
     */
    @POST("api/chat/tool/use")
    @Headers({
        "X-Connect-Timeout: 20000",
        "X-Read-Timeout: 20000",
        "X-Write-Timeout:20000"
    })
    Object sendMessageToAI(@Body ToolRequest request, Continuation<? super BaseResponse<AIChatResponse>> $completion);

    /**
     * These are the same three headers as sendMessageToAI, with 60000 in place of 20000.
     */
    @POST("api/chat/function/short-video/download")
    @Headers({
        "X-Connect-Timeout: 60000",
        "X-Read-Timeout: 60000",
        "X-Write-Timeout:60000"
    })
    Object parseShortVideo(@Body ShortVideoParseRequest request, Continuation<? super BaseResponse<ShortVideoParseResponse>> $completion);

    /**
     * This uses the same request type as parseShortVideo but sets none of its timeout headers.
     */
    @POST("api/chat/function/short-video/download/check")
    Object shortVideoUrlCheck(@Body ShortVideoParseRequest request, Continuation<? super BaseResponse<Object>> $completion);

    @POST("api/chat/send")
    Object recordChatSend(@Body ChatSendRequest request, Continuation<? super BaseResponse<Object>> $completion);

    @POST("api/chat/reply/config")
    Object queryReplyHomeList(@Body TypeRequest request, Continuation<? super BaseResponse<ReplyFunctionItemsListResponse>> $completion);

    /**
     * This uses the same path and body type as queryReplyTypeByChatText, and only these headers
     * differ. A change to the endpoint has to be made in both.
     */
    @Headers({
        "X-Connect-Timeout: 10000",
        "X-Read-Timeout: 10000",
        "X-Write-Timeout:10000"
    })
    @POST("api/chat/reply/directions")
    Object queryReplyTypeByChatScreenshot(@Body TypeRequest request, Continuation<? super BaseResponse<ReplyTypeResponse>> $completion);

    @POST("api/chat/reply/directions")
    Object queryReplyTypeByChatText(@Body TypeRequest request, Continuation<? super BaseResponse<ReplyTypeResponse>> $completion);

    @POST("api/chat/topic/directions")
    Object queryReplyTypeByTopicText(@Body TopicRequest request, Continuation<? super BaseResponse<ReplyTypeResponse>> $completion);

    @POST("api/chat/reply/responses")
    Object queryReplyDetailListByReplyType(@Body ReplyTypeRequest request, Continuation<? super BaseResponse<ReplyDetailResponse>> $completion);

    @POST("api/chat/topic/responses")
    Object queryTopicDetailListByReplyType(@Body ReplyTypeRequest request, Continuation<? super BaseResponse<ReplyDetailResponse>> $completion);

    @POST("api/chat/reply/direct-responses")
    Object queryReplyDetailListByPateText(@Body ReplyRequest request, Continuation<? super BaseResponse<ReplyDetailResponse>> $completion);

    @POST("api/chat/reply/select")
    Object recordReplySelect(@Body ReplySelectRequest request, Continuation<? super BaseResponse<Object>> $completion);

    @POST("api/chat/refinement/config")
    Object queryBetterHomeList(@Body TypeRequest request, Continuation<? super BaseResponse<BetterFunctionItemsListResponse>> $completion);

    @POST("api/chat/refinement/directions")
    Object queryBetterTypeListByInputContent(@Body BetterRequest request, Continuation<? super BaseResponse<ReplyTypeResponse>> $completion);

    @POST("api/chat/refinement/responses")
    Object queryBetterDetailListByType(@Body ReplyTypeRequest request, Continuation<? super BaseResponse<ReplyDetailResponse>> $completion);

    @POST("api/chat/refinement/direct-responses")
    Object queryBetterDetailListByInput(@Body BetterRequest request, Continuation<? super BaseResponse<ReplyDetailResponse>> $completion);

    @POST("api/chat/tool/history/clear")
    Object clearChatHistory(@Body ToolRequest request, Continuation<? super BaseResponse<Object>> $completion);

    @POST("api/chat/function/history/clear")
    Object clearFunctionHistory(@Body FunctionHistoryClearRequest request, Continuation<? super BaseResponse<Object>> $completion);

    @POST("api/chat/function/moments/image/history")
    Object getImageGenerationHistory(@Body TypeRequest request, Continuation<? super BaseResponse<AIToolsHistoryResponse>> $completion);

    @POST("api/chat/function/short-video/history")
    Object getShortVideoHistory(@Body TypeRequest request, Continuation<? super BaseResponse<AIToolsHistoryResponse>> $completion);

    @POST("api/chat/function/ai/qa")
    Object answerQuestion(@Body QARequest request, Continuation<? super BaseResponse<QAResponse>> $completion);

    @POST("api/chat/function/moments/image")
    Object generateImage(@Body ImageGenerationRequest request, Continuation<? super BaseResponse<ImageGenerationResponse>> $completion);

    @POST("api/chat/function/calorie/analyze")
    Object analyzeCalorie(@Body CalorieAnalyzeRequest request, Continuation<? super BaseResponse<CalorieAnalyzeResponse>> $completion);

    @POST("api/chat/function/legal/consult")
    Object legalConsult(@Body LegalConsultRequest request, Continuation<? super BaseResponse<LegalConsultResponse>> $completion);

    @POST("api/chat/function/list/get")
    Object queryTopicList(@Body TypeRequest request, Continuation<? super BaseResponse<CategoryListResponse>> $completion);

    @POST("api/chat/function/list/get/v2")
    Object queryToolsHomeListV2(@Body TypeRequest request, Continuation<? super BaseResponse<CategoryListV2Response>> $completion);

    @POST("api/chat/function/list/get/v3")
    Object queryToolsHomeListV3(@Body TypeRequest request, Continuation<? super BaseResponse<CategoryListV3Response>> $completion);

    @Headers({
        "X-Connect-Timeout: 60000",
        "X-Read-Timeout: 60000",
        "X-Write-Timeout:60000"
    })
    @POST("api/chat/tool/use/stream")
    @Streaming
    Object sendMessageToAIStream(@Body ToolRequest request, Continuation<? super Response<ResponseBody>> $completion);

    @POST("api/chat/refinement/optimize")
    Object optimizeChat(@Body OptimizeRequest request, Continuation<? super BaseResponse<OptimizeChatResponse>> $completion);

    /**
     * The payload is typed as Object, so callers can only act on the BaseResponse envelope, not on
     * a typed body.
     */
    @POST("api/chat/permission/check")
    Object checkExperiencesCount(@Body FeatureTypeRequest request, Continuation<? super BaseResponse<Object>> $completion);
}
