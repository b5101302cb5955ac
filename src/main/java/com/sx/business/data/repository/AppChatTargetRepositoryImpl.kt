package com.sx.business.data.repository

import com.sx.business.data.remote.api.AppApi
import com.sx.business.data.remote.api.TargetProfileRequest
import com.sx.business.domain.repository.AppChatTargetRepository
import javax.inject.Inject

class AppChatTargetRepositoryImpl @Inject constructor(
    private val appApi: AppApi
) : AppChatTargetRepository {
    /**
     * The response is discarded, so a thrown exception is the only failure signal. A null remark
     * is passed through as is.
     */
    override suspend fun addTargetUserRaw(
        targetUserId: String,
        ownerId: String,
        relation: Int,
        nickname: String,
        avatar: String,
        birthday: String,
        remark: String?
    ) {
        appApi.addTargetUser(
            TargetProfileRequest(
                ownerUserId = ownerId, targetUserId = targetUserId,
                relationId = relation, nickname = nickname, avatarUrl = avatar,
                birthday = birthday, remark = remark,
            )
        )
    }
}
