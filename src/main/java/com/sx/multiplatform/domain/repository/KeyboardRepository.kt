/*
 * Contract for the keyboard home and the persona sticky config. Each has a suspend fetch, a
 * non-suspending cache read and a save that accepts null. Target profiles can be added, updated
 * and deleted, and each of these returns a nullable list of User.
 */
package com.sx.multiplatform.domain.repository

import com.sx.multiplatform.domain.model.keyboard.KeyboardHome
import com.sx.multiplatform.domain.model.keyboard.PersonaStickyConfig
import com.sx.multiplatform.domain.model.user.User

interface KeyboardRepository {
    /**
     * Completes with a Boolean, unlike the fetch and save calls.
     */
    suspend fun updatePersonaStickyConfig(itemCodes: List<String>): Boolean

    suspend fun fetchKeyboardHome(): KeyboardHome?

    suspend fun fetchPersonaStickyConfig(): PersonaStickyConfig?

    fun getHomeCache(): KeyboardHome?

    fun getPersonaStickyConfigCache(): PersonaStickyConfig?

    suspend fun deleteTargetProfile(id: String): List<User>?

    suspend fun saveKeyboardHome(home: KeyboardHome?)

    suspend fun savePersonaStickyConfig(config: PersonaStickyConfig?)

    /**
     * avatarUrl and nickname are required, while age and intimacyStage may be null.
     */
    suspend fun addTargetProfile(avatarUrl: String, nickname: String, age: Int?, intimacyStage: String?): List<User>?

    /**
     * Same as addTargetProfile with one more required string.
     */
    suspend fun updateTargetProfile(id: String, avatarUrl: String, nickname: String, age: Int?, intimacyStage: String?): List<User>?
}
