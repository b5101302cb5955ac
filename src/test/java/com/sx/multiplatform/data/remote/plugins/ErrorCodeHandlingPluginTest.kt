package com.sx.multiplatform.data.remote.plugins

import android.app.Application
import com.sx.multiplatform.data.KoinBackend
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.UserRepository
import com.sx.multiplatform.domain.usecase.AppUpdateUseCase
import com.sx.multiplatform.domain.usecase.ChatUseCase
import com.sx.multiplatform.domain.usecase.UserUseCase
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
class ErrorCodeHandlingPluginTest {
    private val reported = mutableListOf<String>()
    /**
     * Each report reads "code memo path". substringAfter drops the host and /api/, so the expected
     * strings hold whatever port the server took.
     */
    private val backend = KoinBackend { code, response, url -> reported += "$code ${response?.memo} ${url.substringAfter("/api/")}" }

    @After
    fun close() = backend.close()

    @Test
    fun errorCodesReachTheRegisteredListener() = runBlocking {
        val koin = KoinPlatform.getKoin()
        // With no user saved yet, the profile fetch is answered with 512.
        koin.get<UserUseCase>().fetchUser()
        val phone = "13800000003"
        koin.get<UserRepository>().saveUser(User(token = backend.server.login(phone)))
        backend.server.setFreeChances(phone, 0)
        koin.get<ChatUseCase>().fetchAIChat("怎么开启话题？", null)
        // Publishing version 2.1.0 makes the update check answer with 701.
        backend.server.publishUpdate("2.1.0", "修复问题")
        koin.get<AppUpdateUseCase>().fetchUpdateInfo("cold_start")
        // The list must hold exactly these three entries, so no other call may report a code.
        assertEquals(listOf("512 请先登录 user/profile/detail", "601 免费次数已用完 chat/consult/ask", "701 发现新版本 base/popup/check"), reported)
    }
}
