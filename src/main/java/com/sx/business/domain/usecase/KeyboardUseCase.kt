/*
 * Manages the keyboard's list of target users and its home data, and every call goes to
 * KeyboardRepository. Adding, updating and deleting a user each return the repository's
 * List<User>?, which may be null. Cached reads are plain functions, while fetching, saving and
 * profile changes suspend. getCachedHome reads through getKeyboardHome and getHome through
 * fetchKeyboardHome. The class keeps no state of its own.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.model.keyboard.KeyboardHome
import com.sx.business.domain.repository.KeyboardRepository
import com.sx.multiplatform.domain.model.user.User

import javax.inject.Inject

/**
 * 键盘联系人用例。
 */
class KeyboardUseCase @Inject constructor(
    private val keyboardRepository: KeyboardRepository
) {

    /**
     * Every field is required; only customRelationshipName is optional, defaulting to null.
     * Arguments reach addTargetProfile in the same order.
     */
    suspend fun addTargetUser(
        avatarUrl: String,
        nickname: String,
        age: Int,
        relationshipStatus: String,
        gender: String,
        profession: String,
        customRelationshipName: String? = null
    ): List<User>? {
        return keyboardRepository.addTargetProfile(
            avatarUrl,
            nickname,
            age,
            relationshipStatus,
            gender,
            profession,
            customRelationshipName
        )
    }

    suspend fun deleteTargetUsers(ids: String): List<User>? {
        // ids is a single string rather than a list and is passed on as is.
        return keyboardRepository.deleteTargetUsers(ids)
    }

    /**
     * Non-suspending read, unlike deleteTargetUsers; it may return null.
     */
    fun getCachedUsers(): List<User>? {
        return keyboardRepository.getCachedUsers()
    }

    fun getCachedHome(): KeyboardHome? {
        // A non-suspending read through getKeyboardHome, whereas getHome suspends and calls
        // fetchKeyboardHome.
        return keyboardRepository.getKeyboardHome()
    }

    suspend fun getHome(): KeyboardHome? {
        return keyboardRepository.fetchKeyboardHome()
    }

    suspend fun saveUsers(users: List<User>?) {
        // A null list is passed unchanged to saveUsers.
        keyboardRepository.saveUsers(users)
    }

    suspend fun saveHome(home: KeyboardHome?) {
        // A null home is passed unchanged to saveKeyboardHome.
        keyboardRepository.saveKeyboardHome(home)
    }

    /**
     * 查询目标用户详细资料。
     */
    suspend fun updateTargetUser(
        id: String,
        avatarUrl: String,
        nickname: String,
        age: Int,
        relationshipStatus: String,
        gender: String,
        profession: String,
        customRelationshipName: String? = null
    ): List<User>? {
        // Arguments reach updateTargetProfile in parameter order. profession is required, and
        // customRelationshipName defaults to null.
        return keyboardRepository.updateTargetProfile(
            id,
            avatarUrl,
            nickname,
            age,
            relationshipStatus,
            gender,
            profession,
            customRelationshipName
        )
    }
}
