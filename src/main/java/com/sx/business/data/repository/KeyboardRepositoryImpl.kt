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

    override suspend fun findUsers(ids: String): List<User>? {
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

    override suspend fun postTargetProfile(
        nickname: String,
        employer: String,
        gender: Int,
        role: String,
        phone: String,
        email: String,
        remark: String?
    ): List<User>? {
        return appApi.addTargetUser(
            TargetProfileRequest(
                null,
                employer,
                nickname,
                role,
                gender,
                phone,
                email,
                remark
            )
        ).data?.toDomain()
    }

    override suspend fun putTargetProfile(
        id: String,
        nickname: String,
        employer: String,
        gender: Int,
        role: String,
        phone: String,
        email: String,
        remark: String?
    ): List<User>? {
        return appApi.updateTargetUser(
            TargetProfileRequest(
                id,
                employer,
                nickname,
                role,
                gender,
                phone,
                email,
                remark
            )
        ).data?.toDomain()
    }

    override suspend fun saveKeyboardHome(keyboardHome: KeyboardHome?) {
        localDataSource.saveKeyboardHomeCache(keyboardHome)
    }
}
