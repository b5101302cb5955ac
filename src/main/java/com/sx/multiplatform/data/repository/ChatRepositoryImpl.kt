/*
 * Posts a question to the chat consult endpoint through the injected Ktor client and maps the
 * reply to the domain AIChat. The body is a ChatRequest, and the reply is read as a BaseResponse
 * wrapper.
 */
package com.sx.multiplatform.data.repository

import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getBaseUrl
import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.data.model.chat.AIChatResponse
import com.sx.multiplatform.data.model.toDomain
import com.sx.multiplatform.domain.model.chat.AIChat
import com.sx.multiplatform.domain.repository.ChatRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class ChatRepositoryImpl(private val client: HttpClient) : ChatRepository {
    override suspend fun sendChat(question: String, chatTargetId: String?): AIChat? {
        // getBaseUrl() is joined directly to the path, so it must end with a slash.
        val response = client.post(getBaseUrl() + "api/chat/consult/ask") {
            setBody(ChatRequest(question, chatTargetId))
        }.body<BaseResponse<AIChatResponse>>()
        // Returns null when the wrapper carries no data.
        return response.data?.toDomain()
    }
}
