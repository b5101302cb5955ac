package com.sx.business.domain.repository

interface AppChatTargetRepository {

    /**
     * The seventh argument may be omitted and then becomes null. The call completes with Unit.
     */
    suspend fun addTargetUserRaw(avatarUrl: String, nickname: String, age: Int, intimacyStage: String, gender: String, profession: String, customRelationshipName: String? = null)
}
