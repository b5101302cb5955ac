/*
 * Serves keyboard home data and chat-target profiles by combining remote AppApi calls with a local
 * UserLocalDataSource cache. Remote methods return the response's data mapped to domain types, or
 * null when the response carries none. They never write the cache, so callers must pass results to
 * saveUsers or saveKeyboardHome themselves. The non-suspending getters read only the cache and
 * make no network call.
 */
package com.sx.business.data.repository

import com.sx.business.data.local.storage.UserLocalDataSource
import com.sx.business.data.model.toDomain
import com.sx.business.data.remote.api.AppApi
import com.sx.business.data.remote.api.TargetProfileRequest
import com.sx.business.domain.model.keyboard.KeyboardHome
import com.sx.business.domain.repository.KeyboardRepository
import com.sx.multiplatform.domain.model.user.User

import javax.inject.Inject

class KeyboardRepositoryImpl @Inject constructor(
    private val appApi: AppApi,
    private val localDataSource: UserLocalDataSource
) : KeyboardRepository {

    override suspend fun deleteTargetUsers(ids: String): List<User>? {
        // The ids string is passed in the request's id field exactly as given; the result is
        // whatever user list the response carries, mapped to domain users.
        return appApi.deleteChatTargetUser(TargetProfileRequest(id = ids))
            .data?.toDomain()

    }

    override suspend fun saveUsers(users: List<User>?) {
        localDataSource.saveChatTargetList(users)
    }

    override suspend fun fetchKeyboardHome(): KeyboardHome? {
        return appApi.getKeyboardHomeData().data?.toDomain()
    }

    override fun getKeyboardHome(): KeyboardHome? {
       return  localDataSource.getKeyboardHomeCache()
    }

    override fun getCachedUsers(): List<User>? {
       return localDataSource.getChatTargetList()
    }

    override suspend fun addTargetProfile(
        avatarUrl: String,
        nickname: String,
        age: Int,
        relationshipStatus: String,
        gender: String,
        profession: String,
        customRelationshipName: String?
    ): List<User>? {
        // The id is null for an add; the other values are positional, so their order must match
        // the TargetProfileRequest constructor.
        return appApi.addTargetUser(
            TargetProfileRequest(
                null,
                nickname,
                avatarUrl,
                relationshipStatus,
                age,
                gender,
                profession,
                customRelationshipName
            )
        ).data?.toDomain()
    }

    override suspend fun updateTargetProfile(
        id: String,
        avatarUrl: String,
        nickname: String,
        age: Int,
        relationshipStatus: String,
        gender: String,
        profession: String,
        customRelationshipName: String?
    ): List<User>? {
        // Same request shape as addTargetProfile, but with the id set to the profile being
        // updated.
        return appApi.updateTargetUser(
            TargetProfileRequest(
                id,
                nickname,
                avatarUrl,
                relationshipStatus,
                age,
                gender,
                profession,
                customRelationshipName
            )
        ).data?.toDomain()
    }

    override suspend fun saveKeyboardHome(keyboardHome: KeyboardHome?) {
        localDataSource.saveKeyboardHomeCache(keyboardHome)
    }
}
