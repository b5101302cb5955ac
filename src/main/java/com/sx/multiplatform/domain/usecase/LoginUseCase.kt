package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.UserRepository
import org.koin.core.component.KoinComponent

/**
 * UseCase 层
 */
internal class LoginUseCase(private val userRepository: UserRepository) : KoinComponent {

    /**
     * Returns the last saved login method, as read by getLoginMethod.
     */
    suspend fun getLastLoginMethod(): String? {
        return userRepository.getLoginMethod()
    }

    /**
     * Only sends the SMS verification code through sendSmsVerificationCode; no User is returned.
     */
    suspend fun sendVerificationCode(mobile: String, codeType: String): Boolean {
        return userRepository.sendSmsVerificationCode(mobile, codeType)
    }
    suspend fun loginWithApple(appleIdToken: String, appleUserId: String): User? {
        return userRepository.loginWithApple(appleIdToken, appleUserId)
    }

    suspend fun deviceLogin(): User? {
        return userRepository.deviceLogin()
    }

    suspend fun loginWithOneClick(token: String): User?{
        return userRepository.loginWithOneClick(token)
    }

    /**
     * Delegates to loginWithMobile with the mobile number and SMS code.
     */
    suspend fun loginWithMobile(mobile: String, smsCode: String): User?{
        return userRepository.loginWithMobile(mobile, smsCode)
    }

    /**
     * Logs in through loginWithWechat with the WeChat authorization code.
     */
    suspend fun loginWithWechat(wechatCode: String): User?{
        return userRepository.loginWithWechat(wechatCode)
    }

    /**
     * Forwards method to saveLoginMethod; nothing else happens here.
     */
    suspend fun saveLoginMethod(method: String){
        return userRepository.saveLoginMethod(method)
    }
}
