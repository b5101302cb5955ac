/*
 * A thin layer over UserRepository for the current user, account state, settings and upload
 * config; most methods forward one call and return its result unchanged. fetchAndCacheUser also
 * copies a fetched user into the shared UserCache, while fetchUser leaves UserCache alone.
 * clearAll runs three clearing calls in a set order, and getGenderIcon maps a gender code to an
 * icon resource name without using the repository.
 */
package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.user.QiNiuCloudConfig
import com.sx.multiplatform.domain.model.user.UnregisterAccount
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.UserRepository
import org.koin.core.component.KoinComponent

/**
 * 用户 UseCase - 封装用户相关业务逻辑
 *
 * 职责说明：
 * 1. 用户信息管理（获取、更新、缓存）
 * 2. 用户状态管理（登录、清除缓存）
 * 3. 用户设置管理（邀请码、相册权限等）
 * 4. 七牛云配置管理
 */
class UserUseCase(
    private val userRepository: UserRepository
) : KoinComponent {

    // ==================== 用户信息管理 ====================

    /**
     * 获取当前用户
     */
    suspend fun fetchUser(): User? {
        return userRepository.getCurrentUser()
    }
    
    /**
     * 获取并缓存用户信息
     */
    suspend fun fetchAndCacheUser(): User? {
        val user = userRepository.getCurrentUser()
        // A null user leaves UserCache as it was, so an earlier cached user stays in place.
        user?.let {
            UserCache.setUser(it)
        }
        return user
    }

    /**
     * 拉取用户列表
     */
    suspend fun fetchUserList(): List<User>? {
        return userRepository.getUserList()
    }

    /**
     * 保存用户列表
     */
    suspend fun saveUserList(users: List<User>?) {
        userRepository.saveUserList(users)
    }

    /**
     * 获取本地用户信息
     */
    fun getLocalUser(): User? {
        // This reads getCachedUser, a different repository call from the getCurrentUser used by
        // fetchUser, and it does not consult UserCache.
        return userRepository.getCachedUser()
    }

    // ==================== 注销账户信息管理 ====================


    /**
     * 注销账户
     */
    suspend fun unregisterAccount(): UnregisterAccount? {
        // Returns the result of terminateAccount directly; no local data is cleared here, so
        // callers that need local data cleared must also call clearAll.
        return userRepository.terminateAccount()
    }

    // ==================== 用户状态管理 ====================

    /**
     * 检查用户是否已登录
     */
    fun isLoggedIn(): Boolean {
        return userRepository.isLoggedIn()
    }

    /**
     * 清除本地聊天对象列表缓存
     */
    fun clearChatTargetList() {
        // Clears only the chat target list, while clearAll also logs out and clears the last shown
        // red-envelope date and the session.
        userRepository.clearChatTargetList()
    }

    /**
     * 清除本地所有数据
     */
    fun clearAll() {
        // Runs logout, then clears the last shown red-envelope date, then the session.
        userRepository.logout()
        userRepository.clearLastShownRedEnvelopeDate()
        userRepository.clearUserSession()
    }

    // ==================== 用户更新 ====================

    /**
     * 更新用户信息
     */
    suspend fun updateUser(
        avatarUrl: String? = null,
        gender: String? = null,
        age: Int? = null,
        nickname: String? = null,
        profession: String? = null,
        mbti: String? = null,
    ): User? {
        // Every field defaults to null, and each argument is passed to updateUserInfo as given;
        // the returned user is not written to UserCache here.
        val user = userRepository.updateUserInfo(
            avatarUrl,
            gender,
            age,
            nickname,
            profession,
            mbti,
        )
        return user
    }

    // ==================== 用户设置 ====================

    /**
     * 设置相册权限
     */
    fun setGalleryPermission(granted: Boolean) {
        userRepository.setGalleryPermission(granted)
    }

    /**
     * 设置是否已使用邀请码
     */
    fun setInviteCodeUsed(used: Boolean) {
        userRepository.setHasUsedInviteCode(used)
    }

    /**
     * 检查是否已使用邀请码
     */
    fun hasUsedInviteCode(): Boolean {
        return userRepository.hasUsedInviteCode()
    }

    // ==================== 七牛云配置 ====================

    /**
     * 获取七牛云配置
     */
    suspend fun fetchQiNiuCloudConfig(uploadScene: String): QiNiuCloudConfig? {
        // The uploadScene string is forwarded unchanged, and a null config is returned as is.
        return userRepository.getQiniuCloudConfig(uploadScene)
    }

    /** 根据性别获取图标资源名，未知性别按男性处理 */
    fun getGenderIcon(gender: String?): String {
        // Only "F" gives the female icon; "M", null and any other code, such as "U", give
        // "ic_gender_male".
        return when (gender) {
            "M" -> "ic_gender_male"
            "F" -> "ic_gender_female"
            else -> "ic_gender_male"
        }
    }
}
