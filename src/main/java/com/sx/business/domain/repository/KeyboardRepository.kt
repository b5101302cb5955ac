package com.sx.business.domain.repository

import com.sx.business.domain.model.keyboard.KeyboardHome
import com.sx.multiplatform.domain.model.user.User

interface KeyboardRepository {

    suspend fun findUsers(str: String): List<User>?

    suspend fun fetchKeyboardHome(): KeyboardHome?

    /**
     * getCachedUsers and getKeyboardHome return without suspending and may return null.
     */
    fun getCachedUsers(): List<User>?

    fun getKeyboardHome(): KeyboardHome?

    /**
     * Both postTargetProfile and putTargetProfile complete with a list of User, not Unit. The last
     * argument of each may be omitted and then becomes null; putTargetProfile takes one more
     * leading String than postTargetProfile.
     */
    suspend fun postTargetProfile(str: String, str2: String, i: Int, str3: String, str4: String, str5: String, str6: String? = null): List<User>?

    suspend fun putTargetProfile(str: String, str2: String, str3: String, i: Int, str4: String, str5: String, str6: String, str7: String? = null): List<User>?

    suspend fun saveKeyboardHome(keyboardHome: KeyboardHome?)

    suspend fun saveUsers(list: List<User>?)
}
