/*
 * Tests AIChatViewModel without an activity. The generated Hilt factory is called with the chat
 * use case from RetrofitBackend and a database use case over the local repository. A question is
 * sent, and the test polls until a non-user message with an id appears. A new view model then
 * loads the history and must list the question and the reply in order. close releases the chat
 * database and the backend after the test.
 */
package com.sx.aikeyboard.ui.chat

import android.app.Application
import android.os.Looper
import com.sx.business.data.RetrofitBackend
import com.sx.business.data.dao.ToolAIChatDbManager
import com.sx.business.data.repository.ToolAIChatMessageRepositoryImpl
import com.sx.business.domain.model.chat.AIChatDisplayMessage
import com.sx.business.domain.usecase.ToolAIChatDatabaseUseCase
import com.sx.multiplatform.domain.model.tool.ToolItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * AI chat: AIChatViewModel, made by its Hilt factory, sends a text question to
 * api/chat/tool/use/stream on the backend stand-in, puts the streamed answer into the list, and a
 * second view model (the page opened again) reads both back from the local database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AIChatViewModelTest {
    private val backend = RetrofitBackend()

    @After
    fun close() {
        ToolAIChatDbManager.release()
        backend.close()
    }

    /**
     * Each call builds a fresh instance with the same tool, like the page being opened again.
     */
    private fun newViewModel() = AIChatViewModel_Factory.newInstance(
        backend.aiChatUseCase(), ToolAIChatDatabaseUseCase(ToolAIChatMessageRepositoryImpl())
    ).apply { tool = ToolItem(toolType = "ai_qa", toolText = "AI问答") }

    /**
     * Runs the main looper between checks so posted work gets done. After 15 s it returns without
     * failing, leaving the asserts below to report.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun aTextQuestionGetsTheAnswerAndStaysInHistory() {
        backend.logIn("13800000071")
        val question = "周末去哪里玩比较好？"
        val viewModel = newViewModel()
        viewModel.sendMessage(AIChatDisplayMessage(content = question, isMe = true))
        // Waits until a message that is not the user's carries a messageId.
        waitFor { viewModel.messageList.any { !it.isMe && it.messageId != null } }

        val reply = viewModel.messageList.last()
        assertFalse(reply.isMe)
        assertNotNull(reply.messageId)
        assertTrue(reply.content!!.isNotBlank())
        assertEquals(question, viewModel.messageList.first { it.isMe }.content)

        // This second view model shares no list with the first, so its messages can only come from
        // the database.
        val reopened = newViewModel()
        reopened.getChatHistory()
        waitFor { reopened.messageList.size >= 2 }
        // Order and content must match exactly: the question first, then the reply text.
        assertEquals(listOf(question, reply.content), reopened.messageList.map { it.content })
        assertEquals(listOf(true, false), reopened.messageList.map { it.isMe })
    }
}
