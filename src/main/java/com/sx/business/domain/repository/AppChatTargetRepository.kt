package com.sx.business.domain.repository

interface AppChatTargetRepository {

    /**
     * The seventh argument may be omitted and then becomes null. The call completes with Unit.
     */
    suspend fun addTargetUserRaw(targetUserId: String, ownerId: String, relation: Int, nickname: String, avatar: String, birthday: String, remark: String? = null)
}
