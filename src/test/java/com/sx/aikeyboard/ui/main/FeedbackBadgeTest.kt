/*
 * Checks the Mine tab's unread badge. The test logs in and submits feedback through the
 * Koin-provided FeedbackUseCase. It has the backend reply to the first entry of the list, and only
 * then launches MainActivity, whose badge must read 1.
 */
package com.sx.aikeyboard.ui.main

import androidx.core.view.isVisible
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.multiplatform.domain.usecase.FeedbackUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Main shell: a platform reply to the user's feedback shows as the unread badge on the Mine tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class FeedbackBadgeTest : BackendTest() {

    @Test
    fun feedbackReplyShowsTheUnreadBadge() {
        MainScreen.logIn(server, "13800000743")
        val feedback = KoinPlatform.getKoin().get<FeedbackUseCase>()
        // runBlocking waits for both suspend calls. first() takes the head of the list as the
        // entry just submitted and throws on an empty list.
        val id = runBlocking { feedback.submitFeedback("候选词能再多一些"); feedback.getFeedbackList().first().id }
        // id!! fails on an entry without an id. The reply's true result is asserted, so a reply
        // that was not recorded fails here rather than at the badge.
        assertTrue(server.replyToFeedback(id!!, "已经加上了"))

        // Launched after the reply, so the badge has to reflect it from the start.
        val main = MainScreen.launchMain()
        assertTrue(MainScreen.waitFor { main.binding.tvUnread.isVisible })
        assertEquals("1", main.binding.tvUnread.text.toString())
    }
}
