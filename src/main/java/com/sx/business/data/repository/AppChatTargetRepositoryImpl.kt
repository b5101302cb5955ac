package com.sx.business.data.repository

import com.sx.business.data.remote.api.AppApi
import com.sx.business.data.remote.api.TargetProfileRequest
import com.sx.business.domain.repository.AppChatTargetRepository
import javax.inject.Inject

class AppChatTargetRepositoryImpl @Inject constructor(
    private val appApi: AppApi
) : AppChatTargetRepository {
    /**
     * The response is discarded, so a thrown exception is the only failure signal. A null
     * customRelationshipName is passed through as is.
     */
    override suspend fun addTargetUserRaw(
        avatarUrl: String,
        nickname: String,
        age: Int,
        intimacyStage: String,
        gender: String,
        profession: String,
        customRelationshipName: String?
    ) {
        appApi.addTargetUser(
            TargetProfileRequest(
                nickname = nickname, avatarUrl = avatarUrl,
                age = age, intimacyStage = intimacyStage, gender = gender,
                profession = profession, customRelationshipName = customRelationshipName,
            )
        )
    }
}
