/*
 * Contract for the user account. Login works by one-click token, mobile code, WeChat, Apple or
 * device. It also covers logout, account termination, caching and saving users and the target
 * list, profile updates and SMS codes. Local flags such as guide entry, invite code use and
 * gallery permission are read and set without suspending.
 */
package com.sx.multiplatform.domain.repository

import com.sx.multiplatform.domain.model.user.QiNiuCloudConfig
import com.sx.multiplatform.domain.model.user.UnregisterAccount
import com.sx.multiplatform.domain.model.user.User

interface UserRepository {
    /**
     * Three separate clearing steps: last shown red-envelope date, chat target list, and session.
     */
    fun clearLastShownRedEnvelopeDate()

    fun clearChatTargetList()

    fun clearUserSession()

    /**
     * Takes the raw response text rather than parsed users.
     */
    suspend fun cacheTargetListFromResponse(responseText: String)

    suspend fun cacheUser(user: User)

    suspend fun saveUser(user: User)

    /**
     * The list may be null.
     */
    suspend fun saveUserList(list: List<User>?)

    suspend fun addUserProfile(gender: String, age: Int, mbti: String)

    /**
     * Suspends and gives a non-null String. It is paired with saveLoginMethod.
     */
    suspend fun getLoginMethod(): String

    /**
     * Returns without suspending and may be null. getCurrentUser and deviceLogin suspend.
     */
    fun getCachedUser(): User?

    suspend fun getCurrentUser(): User?

    suspend fun getQiniuCloudConfig(uploadScene: String): QiNiuCloudConfig?

    suspend fun terminateAccount(): UnregisterAccount?

    suspend fun loginWithOneClick(token: String): User?

    suspend fun loginWithMobile(mobile: String, code: String): User?

    suspend fun loginWithWechat(wechatCode: String): User?

    suspend fun getUserList(): List<User>

    /**
     * This and the next two flag reads are plain Booleans read without suspending.
     */
    fun isEnterGuide(): Boolean

    fun hasUsedInviteCode(): Boolean

    fun isLoggedIn(): Boolean

    /**
     * Apple login needs both the identity token and the user id.
     */
    suspend fun loginWithApple(appleIdToken: String, appleUserId: String): User?

    fun logout()

    /**
     * Takes no arguments and may give null, like the other logins.
     */
    suspend fun deviceLogin(): User?

    fun setHasUsedInviteCode(hasUsed: Boolean)

    fun setEnterGuide(value: Boolean)

    /**
     * The gallery permission has a setter but no getter in this interface.
     */
    fun setGalleryPermission(value: Boolean)

    suspend fun saveLoginMethod(loginMethod: String)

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

    suspend fun sendSmsVerificationCode(mobile: String, codeType: String): Boolean
}
