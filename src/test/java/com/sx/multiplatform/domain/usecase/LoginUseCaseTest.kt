package com.sx.multiplatform.domain.usecase

import android.app.Application
import com.sx.multiplatform.data.KoinBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginUseCaseTest {
    private val backend = KoinBackend()

    @After
    fun close() = backend.close()

    @Test
    fun phoneAndSmsCodeLogInToAUserWithToken() = runBlocking {
        val login = KoinPlatform.getKoin().get<LoginUseCase>()
        val phone = "13800000002"
        // The send only reports success as a boolean; the code itself is read from the server.
        assertTrue(login.sendVerificationCode(phone, "login"))
        val user = login.loginWithMobile(phone, backend.server.lastSmsCode(phone)!!)!!
        // The assertion expects server.login for the same phone to return the token the app
        // received.
        assertEquals(backend.server.login(phone), user.token)
        // The expected nickname uses the phone's last four digits: 13800000002 gives 用户0002.
        assertEquals("用户0002", user.nickname)
        assertTrue(user.id!!.isNotEmpty())
    }
}
