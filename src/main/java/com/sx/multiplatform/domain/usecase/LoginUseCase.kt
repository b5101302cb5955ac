package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.UserRepository
import org.koin.core.component.KoinComponent

/**
 * UseCase 层
 */
internal class LoginUseCase(private val userRepository: UserRepository) : KoinComponent {

    /**
     * Returns the stored access token, or null when none is stored.
     */
    suspend fun getSavedToken(): String? {
        return userRepository.getAccessToken()
    }

    /**
     * Only checks the password through verifyPassword; no User is returned.
     */
    suspend fun checkLogin(userId: String, password: String): Boolean {
        return userRepository.verifyPassword(userId, password)
    }
    suspend fun login(userId: String, password: String): User? {
        return userRepository.login(userId, password)
    }

    suspend fun getCurrentUser(): User? {
        return userRepository.refreshUser()
    }

    suspend fun getUserByIdentifier(phoneNumber: String): User?{
        return userRepository.getUserById(phoneNumber)
    }

    /**
     * Delegates to getUserByCredentials with the phone number and password.
     */
    suspend fun registerUser(phoneNumber: String, password: String): User?{
        return userRepository.getUserByCredentials(phoneNumber, password)
    }

    /**
     * Looks the user up through getUserByName, passing userId as the name.
     */
    suspend fun fetchUserProfile(userId: String): User?{
        return userRepository.getUserByName(userId)
    }

    /**
     * Forwards avatar to updateAvatar; nothing else happens here.
     */
    suspend fun logoutUser(avatar: String){
        return userRepository.updateAvatar(avatar)
    }
}
