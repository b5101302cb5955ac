/*
 * Fetches the tool home from the server and keeps a JSON copy in Settings. getToolHome only
 * fetches, so the cache that getCachedToolHome reads changes only when saveToolHome is called.
 */
package com.sx.multiplatform.data.repository

import com.russhwolf.settings.Settings
import com.sx.multiplatform.base.JsonUtil
import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getBaseUrl
import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.data.constants.UserConstants
import com.sx.multiplatform.data.model.tool.ChatToolHomeResponse
import com.sx.multiplatform.data.model.tool.toDomain
import com.sx.multiplatform.domain.model.tool.ChatToolHome
import com.sx.multiplatform.domain.repository.ToolRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post

/**
 * 工具页仓库实现：POST api/chat/tool/home，本地缓存在 tool_home_cache
 */
class ToolRepositoryImpl(
    private val client: HttpClient,
    private val settings: Settings,
) : ToolRepository {

    private val json = JsonUtil.json

    override fun getCachedToolHome(): ChatToolHome? {
        return settings.getStringOrNull(UserConstants.TOOL_HOME_CACHE)?.let {
            // The cache holds the domain model's JSON, so a stored string that no longer matches
            // ChatToolHome makes decodeFromString throw instead of returning null.
            json.decodeFromString(ChatToolHome.serializer(), it)
        }
    }

    override suspend fun getToolHome(): ChatToolHome? {
        val resp = client.post(getBaseUrl() + "api/chat/tool/home").body<BaseResponse<ChatToolHomeResponse>>()
        // Maps the response's data to the domain model; an envelope with null data gives null.
        return resp.data?.toDomain()
    }

    /**
     * A null home is ignored, so the cached value stays, as in KeyboardRepositoryImpl.
     */
    override suspend fun saveToolHome(chatToolHome: ChatToolHome?) {
        chatToolHome?.let {
            settings.putString(UserConstants.TOOL_HOME_CACHE, json.encodeToString(ChatToolHome.serializer(), it))
        }
    }
}
