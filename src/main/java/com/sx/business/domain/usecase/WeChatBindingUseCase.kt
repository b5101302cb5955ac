/*
 * Binds a WeChat account through the binding repository and reads binding state from the current
 * user in the user repository; only binding suspends and wraps errors in a Result.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.model.wechat.WeChatBindingResponse
import com.sx.business.domain.repository.UserRepository
import com.sx.business.domain.repository.WeChatBindingRepository
import com.sx.multiplatform.domain.model.user.User
import javax.inject.Inject

class WeChatBindingUseCase @Inject constructor(
    private val weChatBindingRepository: WeChatBindingRepository,
    private val userRepository: UserRepository
) {
    
    /**
     * Any returned response is wrapped as success, so callers check its own success flag; only a
     * thrown exception yields failure.
     */
    suspend fun bindWeChat(code: String): Result<WeChatBindingResponse> {
        return try {
            val response = weChatBindingRepository.bindWeChat(code)
            if (response.isSuccess) {
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
        
    }
    
    /**
     * 获取当前登录用户
     */
    fun getCurrentUser(): User? {
        return userRepository.getCurrentUser()
    }
    
    /**
     * 检查当前用户是否已绑定微信
     */
    fun isWeChatBound(): Boolean {
        // No logged-in user counts as not bound.
        return getCurrentUser()?.isWeChatBound ?: false
    }
}
