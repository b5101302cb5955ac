package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.keyboard.KeyboardHome
import com.sx.multiplatform.domain.model.keyboard.PersonaStickyConfig
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.KeyboardRepository
import org.koin.core.component.KoinComponent

class KeyboardUseCase(private val keyboardRepository: KeyboardRepository) : KoinComponent {
    /**
     * internal, so only this module can call it, even though the class is public.
     */
    internal suspend fun searchKeyboardUsers(
        identify: String ,
        sex: String,
        age: Int?,
        region: String?
    ): List<User>? {

        return keyboardRepository.searchUsers(identify, sex, age, region)
    }

    internal suspend fun fetchKeyboardUsers(type: String):List<User>?{
        return keyboardRepository.getUsersByTarget(type)
    }

    suspend fun getKeyboardHome(): KeyboardHome? {
        return keyboardRepository.fetchKeyboardHome()
    }
    /**
     * Reads the locally held copy without suspending, unlike getKeyboardHome.
     */
    fun getCachedKeyboardHome(): KeyboardHome? {
        return keyboardRepository.getHomeCache()
    }

    suspend fun getPersonaStickyConfig(): PersonaStickyConfig? {
        return keyboardRepository.fetchPersonaStickyConfig()
    }
    /**
     * Reads the locally held copy without suspending, unlike getPersonaStickyConfig.
     */
    fun getCachedPersonaStickyConfig(): PersonaStickyConfig? {
        return keyboardRepository.getPersonaStickyConfigCache()
    }
    /**
     * A null home is forwarded to the repository as given.
     */
    suspend fun saveKeyboardHome(home: KeyboardHome?) = keyboardRepository.saveKeyboardHome(home)
    suspend fun savePersonaStickyConfig(config: PersonaStickyConfig?) = keyboardRepository.savePersonaStickyConfig(config)
    /**
     * The result comes straight from checkUserIdsExist; the list may contain null ids.
     */
    suspend fun verifyUserList(userIds: List<String>): Boolean = keyboardRepository.checkUserIdsExist(userIds)
    /**
     * Unlike searchKeyboardUsers, this also forwards relations; age and region may be null.
     */
    suspend fun searchUsersWithFilter(
        partialId: String,
        sex: String,
        relations: String,
        age: Int?,
        region: String?
    ): List<User>? = keyboardRepository.searchUsersWithFilter(partialId, sex, relations, age, region)
}
