/*
 * Fetches question data by POSTing to one consult endpoint through the injected Ktor HttpClient
 * and mapping the reply into domain lists. Each method builds the request, decodes the response as
 * BaseResponse<QuestionResponse>, and then converts its data field with a mapper chosen per
 * method. When data is null, the result is null rather than an empty list.
 */
package com.sx.multiplatform.data.repository

import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getBaseUrl
import com.sx.multiplatform.base.net.BaseRequest
import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.data.model.question.QuestionResponse
import com.sx.multiplatform.data.model.toRecommendedDomain
import com.sx.multiplatform.data.model.toRelationshipDomain
import com.sx.multiplatform.domain.model.question.RecommendedQuestions
import com.sx.multiplatform.domain.model.question.RelationshipStages
import com.sx.multiplatform.domain.repository.QuestionRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.serialization.Serializable

class QuestionRepositoryImpl(private val client: HttpClient) : QuestionRepository {

    override suspend fun getRecommendedQuestions(stage: String): List<RecommendedQuestions>? {
        return client.request {
            method = HttpMethod.Post
            // The path is appended directly, so getBaseUrl() must end with a slash.
            url("${getBaseUrl()}api/chat/consult/prePage")
            // The stage is sent as the request body via the nested QuestionRequest type.
            setBody(QuestionRequest(stage))
        }.body<BaseResponse<QuestionResponse>>().data?.toRecommendedDomain()
    }

    // Same endpoint as the recommended questions, but without a stage in the body.
    override suspend fun getRelationshipStages(): List<RelationshipStages>? {
        return client.request {
            method = HttpMethod.Post
            // There is no setBody call here, so this POST goes out with no request body.
            url("${getBaseUrl()}api/chat/consult/prePage")
        }.body<BaseResponse<QuestionResponse>>().data?.toRelationshipDomain()
    }

    /**
     * Holds the stage value for the body that getRecommendedQuestions sends.
     */
    @Serializable
    data class QuestionRequest(val stage: String) : BaseRequest()
}
