/*
 * Holds the age, gender and MBTI picked during registration, which start at 30, "M" and "INTJ",
 * and merges them with the logged-in user. Call setLoggedUser before updateProfile, or id, token
 * and the other copied fields are null. updateProfile saves the merged user, sends the three
 * values through addUserProfile and sets fromRegisterFlag; saveUser and reset clear that flag.
 */
package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.UserRepository
import org.koin.core.component.KoinComponent

/**
 * 注册 UseCase - 封装注册相关业务逻辑
 *
 * 功能说明：
 * - 更新用户信息（年龄、性别、MBTI）
 * - 管理注册状态
 * - 缓存用户信息
 */
class RegisterUseCase(
    private val userRepository: UserRepository
) : KoinComponent {

    private var mMBTI: String = "INTJ"
    private var mAge: Int = 30
    private var mGender: String = "M"
    private var mLoggedUser: User? = null

    /**
     * 入口是否为注册流程
     */
    private var fromRegisterFlag: Boolean = false

    /**
     * 更新用户信息
     */
    suspend fun updateProfile(onSuccess: (user: User) -> Unit = {}): User {
        // extraInfo is copied with the new MBTI only when the logged user has extraInfo. If it is
        // null, the saved user carries no MBTI, and the value goes out only through
        // addUserProfile.
        val user = User(
            id = mLoggedUser?.id,
            age = mAge,
            token = mLoggedUser?.token,
            avatarUrl = mLoggedUser?.avatarUrl,
            nickname = mLoggedUser?.nickname,
            gender = mGender,
            relationshipStatus = mLoggedUser?.relationshipStatus,
            vipInfo = mLoggedUser?.vipInfo,
            extraInfo = mLoggedUser?.extraInfo?.copy(
                mbti = mMBTI
            ),
            profession = mLoggedUser?.profession,
        )
        // 标记为注册流程
        fromRegisterFlag = true
        userRepository.saveUser(user)
        userRepository.addUserProfile(mGender, mAge, mMBTI)
        // If the repository returns no current user, the locally built user is passed to onSuccess
        // and returned.
        val currentUser = userRepository.getCurrentUser() ?: user
        onSuccess(currentUser)
        return currentUser
    }

    /**
     * 更新用户信息
     */
    suspend fun saveUser(user: User, onSuccess: (user: User) -> Unit = {}) {
        // 标记为非注册流程
        fromRegisterFlag = false
        userRepository.saveUser(user)
        // The fetched user is discarded, and onSuccess receives the user that was passed in.
        userRepository.getCurrentUser()
        onSuccess(user)
    }

    /**
     * 获取当前年龄
     */
    fun getAge(): Int = mAge

    /**
     * 获取当前性别
     */
    fun getGender(): String = mGender

    /**
     * 获取当前MBTI
     */
    fun getMBTI(): String = mMBTI

    /**
     * 获取入口是否为注册流程
     */
    fun isFromRegisterFlag(): Boolean = fromRegisterFlag

    /**
     * 重置注册信息
     */
    fun reset() {
        mAge = 30
        mGender = "M"
        mMBTI = "INTJ"
        mLoggedUser = null
        fromRegisterFlag = false
    }

    /**
     * 设置年龄
     */
    fun setAge(age: Int = 30) {
        this.mAge = age
    }

    /**
     * 设置性别
     */
    fun setGender(gender: String = "M") {
        this.mGender = gender
    }

    /**
     * 设置登录的用户信息
     */
    fun setLoggedUser(user: User) {
        this.mLoggedUser = user
    }

    /**
     * 设置MBTI
     */
    fun setMBTI(mbti: String = "INTJ") {
        this.mMBTI = mbti
    }
}
