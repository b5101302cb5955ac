/*
 * Passes keyboard calls straight through to KeyboardRepository. The home screen and persona sticky
 * config each have a suspend fetch, a non-suspend cached read and a save. Target profiles can be
 * added, updated or deleted, each returning the repository's User list or null.
 */
package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.keyboard.KeyboardHome
import com.sx.multiplatform.domain.model.keyboard.PersonaStickyConfig
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.KeyboardRepository
import org.koin.core.component.KoinComponent

class KeyboardUseCase(private val keyboardRepository: KeyboardRepository) : KoinComponent {
    /**
     * Internal, so only this module can add profiles; age and intimacyStage may be null and are
     * forwarded as given.
     */
    internal suspend fun addTargetProfile(
        avatarUrl: String ,
        nickname: String,
        age: Int?,
        intimacyStage: String?
    ): List<User>? {

        return keyboardRepository.addTargetProfile(avatarUrl, nickname, age, intimacyStage)
    }

    internal suspend fun deleteTargetProfile(id: String):List<User>?{
        return keyboardRepository.deleteTargetProfile(id)
    }

    /**
     * Calls fetchKeyboardHome, while getCachedKeyboardHome below reads getHomeCache and is not a
     * suspend function, so it can be called outside a coroutine.
     */
    suspend fun getKeyboardHome(): KeyboardHome? {
        return keyboardRepository.fetchKeyboardHome()
    }
    fun getCachedKeyboardHome(): KeyboardHome? {
        return keyboardRepository.getHomeCache()
    }

    suspend fun getPersonaStickyConfig(): PersonaStickyConfig? {
        return keyboardRepository.fetchPersonaStickyConfig()
    }
    fun getCachedPersonaStickyConfig(): PersonaStickyConfig? {
        return keyboardRepository.getPersonaStickyConfigCache()
    }
    /**
     * Both savers accept null and forward it, and each returns whatever the matching repository
     * method returns.
     */
    suspend fun saveKeyboardHome(home: KeyboardHome?) = keyboardRepository.saveKeyboardHome(home)
    suspend fun savePersonaStickyConfig(config: PersonaStickyConfig?) = keyboardRepository.savePersonaStickyConfig(config)
    /**
     * The result comes straight from the repository's updatePersonaStickyConfig.
     */
    suspend fun updatePersonaStickyConfig(itemCodes: List<String>): Boolean = keyboardRepository.updatePersonaStickyConfig(itemCodes)
    /**
     * Unlike addTargetProfile, this also forwards id; age and intimacyStage may be null.
     */
    suspend fun updateTargetProfile(
        id: String,
        avatarUrl: String,
        nickname: String,
        age: Int?,
        intimacyStage: String?
    ): List<User>? = keyboardRepository.updateTargetProfile(id, avatarUrl, nickname, age, intimacyStage)
}
