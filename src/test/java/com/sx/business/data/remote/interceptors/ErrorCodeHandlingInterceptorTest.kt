/*
 * Checks that ErrorCodeHandlingInterceptor passes the backend's error codes to a registered
 * listener. RetrofitBackend registers the listener and removes it again in close. Three permission
 * checks run in turn: one before login, one for a member-only feature, and one with no free
 * chances left. Each adds a line with the code, the memo and the API path.
 */
package com.sx.business.data.remote.interceptors

import android.app.Application
import com.sx.business.data.RetrofitBackend
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorCodeHandlingInterceptorTest {
    private val reported = mutableListOf<String>()
    private val backend = RetrofitBackend(object : ErrorCodeHandlingInterceptor.ErrorCodeHandlingListener {
        override fun onErrorCode(errorCode: String, baseResponse: BaseResponse<*>?, fullUrlWithParams: String) {
            // The URL is trimmed to the text between /api/ and the query; for example, a full URL
            // ending in /api/chat/permission/check?a=1 gives chat/permission/check.
            reported += "$errorCode ${baseResponse?.memo} ${fullUrlWithParams.substringAfter("/api/").substringBefore('?')}"
        }
    })

    @After
    fun close() = backend.close()

    @Test
    fun errorCodesReachTheRegisteredListener() = runBlocking {
        val chat = backend.aiChatUseCase()
        // Made before logIn, so the request carries no user and the backend answers 512.
        assertEquals(false, chat.checkAvailable("reply_help"))
        val phone = "13800000012"
        backend.logIn(phone)
        // Logged in now, so entertainment is refused with 600.
        assertEquals(false, chat.checkAvailable("entertainment"))
        // With zero free chances for this phone, reply_help gets 601.
        backend.server.setFreeChances(phone, 0)
        assertEquals(false, chat.checkAvailable("reply_help"))
        // The list order follows the call order above, so the three checks have to stay in this
        // sequence.
        assertEquals(listOf("512 请先登录 chat/permission/check", "600 该功能为会员专享 chat/permission/check",
            "601 免费次数已用完 chat/permission/check"), reported)
    }
}
