/*
 * Links sign-in and sign-out to shared app state. onLogin caches the user, opens a chat database
 * keyed by the user's id, sets up lifecycle data and signs the user in. onLogout undoes these
 * steps in the same order, then clears the user use case and resets registration. Both use cases
 * are resolved lazily from Koin through inject.
 */
package com.sx.aikeyboard.global

import com.sx.aikeyboard.multiplatform.signInUser
import com.sx.aikeyboard.multiplatform.signOutUser
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.multiplatform.data.dao.ChatDbManager
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import com.sx.multiplatform.domain.usecase.UserUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AppLifecycleManager:KoinComponent{
    private val userUseCase: UserUseCase by inject<UserUseCase>()
    val registerUseCase: RegisterUseCase by inject()

    // 在登录后调用
    fun onLogin(user: User) {
        UserCache.setUser(user)
        // The database is chosen by user.id, so each account gets its own chat store.
        ChatDbManager.INSTANCE.getOrCreateDatabase(user.id)

        // Initialize App Lifecycle managed data
        initAppLifecycleData(user.id)
        signInUser(user)

        logDebug("afterLogin: ${user.toJson()}")
    }

    // 在App退出登录后调用
    fun onLogout() {
        UserCache.clearUser()
        // The database is closed right after the cached user is cleared.
        ChatDbManager.INSTANCE.closeDatabase()
        // Clear App Lifecycle managed data
        clearAppLifecycleData()
        signOutUser()
        userUseCase.clearAll()
        registerUseCase.reset()
    }

}
