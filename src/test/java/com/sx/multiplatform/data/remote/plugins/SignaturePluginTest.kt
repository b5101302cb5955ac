package com.sx.multiplatform.data.remote.plugins

import android.app.Application
import com.sx.business.data.remote.interceptors.assertSignedRequest
import com.sx.multiplatform.data.KoinBackend
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.UserRepository
import com.sx.multiplatform.domain.usecase.UserUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignaturePluginTest {
    private val backend = KoinBackend()

    @After
    fun close() = backend.close()

    @Test
    fun postCarriesCommonBodyFieldsAndAValidSignature(): Unit = runBlocking {
        val token = backend.server.login("13800000001")
        // The token is saved before the fetch so the profile request carries it.
        KoinPlatform.getKoin().get<UserRepository>().saveUser(User(token = token))
        KoinPlatform.getKoin().get<UserUseCase>().fetchUser()

        assertSignedRequest(backend.server, "api/user/profile/detail", token, KoinBackend.NETWORK_KEY)
    }
}
