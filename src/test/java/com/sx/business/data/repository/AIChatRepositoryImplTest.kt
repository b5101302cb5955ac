/*
 * Checks that a streamed tool answer, once fully received, equals the answer from the
 * non-streaming call for the same tool and question. The user is logged in first, since the tool
 * calls run as that user.
 */
package com.sx.business.data.repository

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
class AIChatRepositoryImplTest {
    private val backend = RetrofitBackend()

    @After
    fun close() = backend.close()

    @Test
    fun streamedToolReplyIsTheWholeAnswer() = runBlocking {
        backend.logIn("13800000013")
        val chat = backend.aiChatUseCase()
        // The !! fails the test if streaming gives back null.
        val streamed = chat.useToolStreaming("ai_qa", "怎么开启话题？", null)!!
        val whole = chat.useTool("ai_qa", "怎么开启话题？", null)
        // Requiring more than 8 characters rules out an empty or near-empty stream matching an
        // empty whole answer.
        assertTrue(streamed.length > 8)
        assertEquals(whole, streamed)
    }
}
