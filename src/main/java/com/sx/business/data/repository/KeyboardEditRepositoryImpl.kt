/*
 * Sends a short-video URL to the chat API for checking and returns null when the call succeeds,
 * otherwise the server's memo text as the reason it failed.
 */
package com.sx.business.data.repository

import com.sx.business.data.remote.api.AIChatApi
import com.sx.business.data.remote.api.ShortVideoParseRequest
import com.sx.business.domain.repository.KeyboardEditRepository

import javax.inject.Inject

class KeyboardEditRepositoryImpl @Inject constructor(private val aiChatApi: AIChatApi) :
    KeyboardEditRepository {
    override suspend fun checkShortVideoUrl(url: String): String? {
        val result = aiChatApi.shortVideoUrlCheck(ShortVideoParseRequest(url))
        return if (result.isSuccess()) {
            null
        } else {
            result.memo
        }
    }
}
