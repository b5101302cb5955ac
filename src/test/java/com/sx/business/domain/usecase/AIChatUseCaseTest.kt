/*
 * Checks that getReplyTypesByScene turns the backend's reply directions into ReplyType values, all
 * tied to one message. Each value must have a title, a subtitle and a positive level.
 */
package com.sx.business.domain.usecase

import android.app.Application
import com.sx.business.data.RetrofitBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AIChatUseCaseTest {
    private val backend = RetrofitBackend()

    @After
    fun close() = backend.close()

    @Test
    fun replyDirectionsParseIntoReplyTypes() = runBlocking {
        backend.logIn("13800000014")
        val types = backend.aiChatUseCase().getReplyTypesByScene("明天一起吃饭吗？", null)!!
        assertTrue(types.isNotEmpty())
        // All types come from one answer, so they share a single messageId.
        assertEquals(1, types.map { it.messageId }.distinct().size)
        assertTrue(types.all { it.title.isNotBlank() && it.subtitle.isNotBlank() && it.level > 0 && it.messageId.isNotBlank() })
    }
}
