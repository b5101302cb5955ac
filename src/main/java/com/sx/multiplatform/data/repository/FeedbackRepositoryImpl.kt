/*
 * Feedback repository backed by three POST calls against getBaseUrl(). Each call decodes a
 * BaseResponse envelope and maps a null data field to null or an empty list.
 */
package com.sx.multiplatform.data.repository

import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getBaseUrl
import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.base.net.CommonNoDataResponse
import com.sx.multiplatform.data.model.toDomain
import com.sx.multiplatform.data.model.user.FeedbackResponse
import com.sx.multiplatform.domain.model.user.FeedbackInfo
import com.sx.multiplatform.domain.repository.FeedbackRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * 问题反馈仓库实现
 *
 * 【接口】
 * - POST api/user/feedback/submit    Body: { "content": "...", "imageUrlList": [] }
 * - POST api/user/feedback/list      返回 `feedbackList`
 * - POST api/user/feedback/read      Body: { "feedbackId": 1 }，返回平台回复
 */
class FeedbackRepositoryImpl(
    private val client: HttpClient
) : FeedbackRepository {

    /**
     * FeedbackRequest has no field for contact, so only the content is sent.
     */
    override suspend fun submitFeedback(content: String, contact: String?): String? {
        // Paths are joined onto getBaseUrl() without a separator, so the base URL must end with a
        // slash.
        val response: BaseResponse<CommonNoDataResponse> = client.post(getBaseUrl() + "api/user/feedback/submit") {
            setBody(FeedbackRequest(content))
        }.body()
        // Returns the server's message from the data object, or null when data is absent.
        return response.data?.message
    }

    override suspend fun getFeedbackList(): List<FeedbackInfo> {
        // Sent with no body; a missing data field yields an empty list.
        val response: BaseResponse<FeedbackResponse> = client.post(getBaseUrl() + "api/user/feedback/list").body()
        return response.data?.toDomain() ?: emptyList()
    }

    override suspend fun readFeedbackReply(feedbackId: Int): String? {
        val response: BaseResponse<CommonNoDataResponse> = client.post(getBaseUrl() + "api/user/feedback/read") {
            // Decodes the same CommonNoDataResponse shape as submit, so the reply text arrives in
            // data.message.
            setBody(MarkReadRequest(feedbackId))
        }.body()
        return response.data?.message
    }
}
