/*
 * Opens the chat database for user 10001, then saves one message to target-7 through the
 * ChatDatabaseUseCase taken from Koin. It reads that target's history back and checks sender,
 * receiver and content.
 */
package com.sx.multiplatform.data.dao

import android.app.Application
import com.sx.multiplatform.data.KoinBackend
import com.sx.multiplatform.domain.usecase.ChatDatabaseUseCase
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
class ChatDbManagerTest {
    private val backend = KoinBackend()

    @After
    fun close() {
        // ChatDbManager.INSTANCE is a shared singleton, so its database is closed here along with
        // the backend.
        ChatDbManager.INSTANCE.closeDatabase()
        backend.close()
    }

    @Test
    fun chatMessageIsStoredAndReadBack() = runBlocking {
        // The database is opened for user 10001 before anything is saved.
        ChatDbManager.INSTANCE.getOrCreateDatabase("10001")
        val chats = KoinPlatform.getKoin().get<ChatDatabaseUseCase>()
        chats.saveChatMessage("你好", "10001", "target-7")
        val history = chats.getChatHistory("target-7")
        assertEquals(listOf("10001 target-7 你好"), history.map { "${it.sendUserId} ${it.receiveUserId} ${it.messageContent}" })
    }
}
