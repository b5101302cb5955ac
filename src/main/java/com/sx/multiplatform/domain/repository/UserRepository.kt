package com.sx.multiplatform.domain.repository

import com.sx.multiplatform.domain.model.user.QiNiuCloudConfig
import com.sx.multiplatform.domain.model.user.UnregisterAccount
import com.sx.multiplatform.domain.model.user.User

interface UserRepository {
    /**
     * Three separate clearing steps: token, cached user, and session.
     */
    fun clearAccessToken()

    fun clearUserCache()

    fun clearUserSession()

    suspend fun bindPhone(body: String)

    suspend fun cacheUser(user: User)

    suspend fun saveUser(user: User)

    suspend fun saveUserList(list: List<User>?)

    suspend fun changePhoneNumber(gender: String, age: Int, mbti: String)

    suspend fun getAccessToken(): String

    /**
     * Returns without suspending and may be null. getCurrentUser and refreshUser suspend.
     */
    fun getCachedUser(): User?

    suspend fun getCurrentUser(): User?

    suspend fun getQiniuCloudConfig(uploadScene: String): QiNiuCloudConfig?

    suspend fun getUnregisterInfo(): UnregisterAccount?

    suspend fun getUserById(token: String): User?

    suspend fun getUserByCredentials(mobile: String, code: String): User?

    suspend fun getUserByName(wechatCode: String): User?

    suspend fun getUserList(): List<User>

    /**
     * Synchronous flag reads. Each has a setter below.
     */
    fun hasUsedInviteCode(): Boolean

    fun isEnterGuide(): Boolean

    fun isLoggedIn(): Boolean

    suspend fun login(appleIdToken: String, appleUserId: String): User?

    fun logout()

    suspend fun refreshUser(): User?

    fun setEnterGuide(value: Boolean)

    fun setHasUsedInviteCode(hasUsed: Boolean)

    fun setUserEndGuide(value: Boolean)

    suspend fun updateAvatar(loginMethod: String)

    /**
     * Every field may be null. Callers may omit arguments; an omitted field becomes null.
     */
    suspend fun updateUserInfo(
        avatarUrl: String? = null,
        gender: String? = null,
        age: Int? = null,
        nickname: String? = null,
        profession: String? = null,
        mbti: String? = null,
    ): User?

    suspend fun verifyPassword(mobile: String, codeType: String): Boolean
}
