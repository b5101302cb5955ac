package com.sx.business.domain.repository

import com.sx.business.domain.model.user.ChatTargetListResult
import com.sx.multiplatform.domain.model.user.User

interface UserRepository {
    suspend fun fetchChatTargetList(): ChatTargetListResult

    fun getCurrentUser(): User?

    /**
     * This returns a primitive int, so it cannot signal an absent user with null the way
     * getCurrentUser can.
     */
    fun getUserId(): Int

    suspend fun queryUserProfileDetail(): User

    suspend fun refreshUserProfile()

    fun setCurrentUser(user: User?)
}
