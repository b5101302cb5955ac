/*
 * Sends a WeChat authorization code to the binding API and maps the server reply to a domain
 * binding response.
 */
package com.sx.business.data.repository

import com.sx.business.data.model.wechat.WeChatBindingRequest
import com.sx.business.data.model.wechat.toDomain
import com.sx.business.data.remote.api.WeChatBindingApiService
import com.sx.business.domain.model.wechat.WeChatBindingResponse
import com.sx.business.domain.repository.WeChatBindingRepository
import javax.inject.Inject

/**
 * 微信绑定Repository实现
 */
class WeChatBindingRepositoryImpl @Inject constructor(
	private val apiService: WeChatBindingApiService
) : WeChatBindingRepository {

	/**
	 * 绑定用户微信
	 */
	override suspend fun bindWeChat(code: String): WeChatBindingResponse {
		val request = WeChatBindingRequest(wechatCode = code)
		val response = apiService.bindWeChat(request)

		// 检查响应是否成功
		return if (response.isSuccess() && response.data != null) {
			response.data!!.toDomain()
		} else {
			WeChatBindingResponse(
				isSuccess = false,
				message = response.memo ?: "绑定微信失败"
			)
		}
	}
}
