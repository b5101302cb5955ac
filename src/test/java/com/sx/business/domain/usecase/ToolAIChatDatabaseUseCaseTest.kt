/*
 * Checks that ToolAIChatDatabaseUseCase stores a tool chat message, applies the bad flag and the
 * state update, and reads back one message for the session. AppContext and the cached user are set
 * before the database is used. close releases the database manager and clears the user so the next
 * test starts fresh.
 */
package com.sx.business.domain.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sx.business.data.dao.ToolAIChatDbManager
import com.sx.business.data.repository.ToolAIChatMessageRepositoryImpl
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.user.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolAIChatDatabaseUseCaseTest {
    @After
    fun close() {
        // Releasing the manager means the next test opens its database again instead of reusing
        // this one.
        ToolAIChatDbManager.release()
        UserCache.clearUser()
    }

    @Test
    fun toolChatMessageIsStoredUpdatedAndReadBack() = runBlocking {
        AppContext.init(ApplicationProvider.getApplicationContext())
        UserCache.setUser(User(id = "10001"))
        val db = ToolAIChatDatabaseUseCase(ToolAIChatMessageRepositoryImpl())
        // saveMessage returns the new message id, and the !! fails the test if it gives null.
        val id = db.saveMessage("你好", "[]", "10001", "ai_qa", "pending")!!
        db.setMessageBad(id, true)
        db.updateMessageState(id, "success")
        // Queried by ai_qa, the receiver passed to saveMessage. single() fails unless exactly one
        // message comes back.
        val m = db.getSessionMessages("ai_qa")!!.single()
        // The compared fields come from saveMessage plus the two updates: isBad true and the state
        // changed from pending to success.
        assertEquals(listOf("你好", "[]", "10001", "ai_qa", "true", "success"),
            listOf(m.messageContent, m.imageUrl, m.sendUserId, m.receiveUserId, m.isBad.toString(), m.messageState))
    }
}
