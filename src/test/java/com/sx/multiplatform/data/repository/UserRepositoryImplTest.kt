/*
 * Saves a user through UserRepository, then stops and restarts Koin with MMKV initialized again,
 * as a process restart would. It checks that id, token and nickname come back from the cached
 * user.
 */
package com.sx.multiplatform.data.repository

import android.app.Application
import com.sx.multiplatform.data.KoinBackend
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRepositoryImplTest {
    private val backend = KoinBackend()

    @After
    fun close() = backend.close()

    @Test
    fun savedUserAndTokenSurviveARestart() = runBlocking {
        KoinPlatform.getKoin().get<UserRepository>().saveUser(User(id = "10001", token = "t0k3n", nickname = "小明"))
        // stopApp drops every Koin object, so the repository fetched afterwards is a new instance
        // that can only read what was persisted.
        backend.stopApp()
        backend.startApp()
        // The !! fails the test if nothing was cached.
        val user = KoinPlatform.getKoin().get<UserRepository>().getCachedUser()!!
        assertEquals(listOf("10001", "t0k3n", "小明"), listOf(user.id, user.token, user.nickname))
    }
}
