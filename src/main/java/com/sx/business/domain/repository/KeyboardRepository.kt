package com.sx.business.domain.repository

import com.sx.business.domain.model.keyboard.KeyboardHome
import com.sx.multiplatform.domain.model.user.User

interface KeyboardRepository {

    suspend fun deleteTargetUsers(ids: String): List<User>?

    suspend fun fetchKeyboardHome(): KeyboardHome?

    /**
     * getCachedUsers and getKeyboardHome return without suspending and may return null.
     */
    fun getCachedUsers(): List<User>?

    fun getKeyboardHome(): KeyboardHome?

    /**
     * Both addTargetProfile and updateTargetProfile complete with a list of User, not Unit. The
     * last argument of each may be omitted and then becomes null; updateTargetProfile takes one
     * more leading String, the id, than addTargetProfile.
     */
    suspend fun addTargetProfile(avatarUrl: String, nickname: String, age: Int, relationshipStatus: String, gender: String, profession: String, customRelationshipName: String? = null): List<User>?

    suspend fun updateTargetProfile(id: String, avatarUrl: String, nickname: String, age: Int, relationshipStatus: String, gender: String, profession: String, customRelationshipName: String? = null): List<User>?

    suspend fun saveKeyboardHome(keyboardHome: KeyboardHome?)

    suspend fun saveUsers(users: List<User>?)
}
