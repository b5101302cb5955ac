package com.sx.business.domain.repository

import com.sx.business.domain.model.wechat.WeChatBindingResponse

interface WeChatBindingRepository {
    /**
     * This suspends, and the WeChatBindingResponse for the given string arrives through the
     * continuation.
     */
    suspend fun bindWeChat(str: String): WeChatBindingResponse
}
