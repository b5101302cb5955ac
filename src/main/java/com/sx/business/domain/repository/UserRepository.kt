package com.sx.business.domain.repository

import com.sx.business.domain.model.user.ChatTargetListResult
import com.sx.multiplatform.domain.model.user.User

interface UserRepository {
    suspend fun fetchChatTargetList(): ChatTargetListResult

    fun getCurrentUser(): User?

    /**
     * Estimated seconds of a screenshot analysis, read from the stored base config.
     */
    fun getAnalysisLimitSeconds(): Int

    suspend fun queryUserProfileDetail(): User

    suspend fun refreshUserProfile()

    fun setCurrentUser(user: User?)
}
