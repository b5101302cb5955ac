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
     * Every identifying field is required; only robotSubType is optional, defaulting to null.
     * Arguments reach postTargetProfile in the same order.
     */
    suspend fun getUsers(
        robotId: String,
        robotSubId: String,
        currentPlatformId: Int,
        gameUserId: String,
        userName: String,
        reason: String,
        robotSubType: String? = null
    ): List<User>? {
        return keyboardRepository.postTargetProfile(
            robotId,
            robotSubId,
            currentPlatformId,
            gameUserId,
            userName,
            reason,
            robotSubType
        )
    }

    suspend fun getUsersByKey(key: String): List<User>? {
        return keyboardRepository.findUsers(key)
    }

    /**
     * Non-suspending read, unlike getUsersByKey; it may return null.
     */
    fun getCachedUsers(): List<User>? {
        return keyboardRepository.getCachedUsers()
    }

    /**
     * Returns the stored home without suspending, while getHome suspends and fetches it.
     */
    fun getCachedHome(): KeyboardHome? {
        return keyboardRepository.getKeyboardHome()
    }

    suspend fun getHome(): KeyboardHome? {
        return keyboardRepository.fetchKeyboardHome()
    }

    /**
     * A null list is forwarded to the repository unchecked.
     */
    suspend fun saveUsers(users: List<User>?) {
        keyboardRepository.saveUsers(users)
    }

    suspend fun saveHome(home: KeyboardHome?) {
        keyboardRepository.saveKeyboardHome(home)
    }

    /**
     * 查询目标用户详细资料。
     */
    suspend fun getUsersByQuery(
        gameId: String,
        gameServerId: String,
        robotSubId: String,
        currentPlatformId: Int,
        gameUserName: String,
        serialKey: String,
        picUrl: String,
        robotSubType: String? = null
    ): List<User>? {
        // Arguments reach putTargetProfile in parameter order. picUrl is required, and
        // robotSubType defaults to null.
        return keyboardRepository.putTargetProfile(
            gameId,
            gameServerId,
            robotSubId,
            currentPlatformId,
            gameUserName,
            serialKey,
            picUrl,
            robotSubType
        )
    }
}
