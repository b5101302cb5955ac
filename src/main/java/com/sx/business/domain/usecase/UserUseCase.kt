/*
 * Wraps UserRepository for user lookups and updates. Its only logic is in setCurrentUser, which
 * keeps the stored token when the current user is replaced.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.model.user.ChatTargetListResult
import com.sx.business.domain.repository.UserRepository
import com.sx.multiplatform.domain.model.user.User
import javax.inject.Inject

/**
 * User 相关的业务逻辑编排类
 * 负责协调 UserRepository 的调用，提供用户相关的业务逻辑
 */
class UserUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    
    suspend fun logout() {
        userRepository.refreshUserProfile()
    }

    suspend fun getChatTargetList(): ChatTargetListResult? {
        return userRepository.fetchChatTargetList()
    }

    /**
     * 获取当前用户信息
     */
    fun getCurrentUser(): User? {
        return userRepository.getCurrentUser()
    }

    suspend fun getUserProfileDetail(): User? {
        return userRepository.queryUserProfileDetail()
    }

    /**
     * 设置当前用户
     * @param user 用户对象，如果为null则清除当前用户
     */
    fun setCurrentUser(user: User?) {
        if (user != null) {
            val existingUser = userRepository.getCurrentUser()
            // Example: if the stored user has a token, the new user is saved with that token even
            // if it carries a different one; if no token is stored, the new user is saved as
            // given.
            val userWithToken = if (existingUser?.token != null) {
                // 保留现有用户的token
                user.copy(token = existingUser.token)
            } else {
                user
            }
            userRepository.setCurrentUser(userWithToken)
        } else {
            // Passing null clears the current user, and no token is kept.
            userRepository.setCurrentUser(null)
        }
    }
}
