package com.sx.business.domain.repository

import com.sx.business.domain.model.wechat.WeChatBindingResponse

interface WeChatBindingRepository {
    /**
     * This suspends and completes with the WeChatBindingResponse for the given string.
     */
    suspend fun bindWeChat(code: String): WeChatBindingResponse
}
