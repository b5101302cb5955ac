/*
 * Logs in, stores a target with AiPanels.keepTarget, starts the keyboard in a window, opens the
 * "温柔学姐" topic and generates from the typed text. It then works on page 2 of AiResultPageManager,
 * the detail page. The test checks that the tapped reply reaches the field and that each of the
 * three server endpoints received exactly one request with the expected content.
 */
package com.sx.aikeyboard.service

import android.view.View
import android.widget.TextView
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AiPanels
import unnamed.AiResultPageManager

/**
 * AI in the keyboard: a persona topic of the 工具 tab (categoryType persona_imitation) opens the
 * 帮表达 panel for it; the answers to the text typed there are listed as replies: the tapped one enters the field and
 * is logged (api/chat/reply/select), and the confirm button sends it and logs the send (api/chat/send).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class], qualifiers = "w360dp-h640dp-xxhdpi")
class ImeServicePersonaTopicTest : BackendTest() {

    @Test
    fun personaTopicRepliesAreListedAndTheTappedOneIsSelectedThenSent() {
        val phone = "13800001122"
        val text = "今天加班好累"
        Session.logIn(server, phone)
        AiPanels.keepTarget(server, phone, "小雨")
        val started = KeyboardPanels.start()
        val inputView = KeyboardPanels.inWindow(started.inputView)
        ImeServiceTopicsTest.openTopic(inputView, "温柔学姐")
        AiPanels.generate(inputView, text)

        // Page 2 is taken as the detail page; the wait below also requires it to be the current
        // page.
        val detailPage = AiResultPageManager.pages[2].rootView
        // Only tv_target views visible within the laid-out detail page count as replies. Hidden or
        // recycled rows are left out.
        fun replies() = KeyboardPanels.all<TextView>(AiPanels.layOut(detailPage))
            .filter { it.id == AppResources.Id.tv_target && KeyboardPanels.visible(it, detailPage) }
        // settle runs on every poll before the condition is read, so the check sees the page after
        // pending work.
        val ok = StartScreen.waitFor { KeyboardPanels.settle(inputView); AiResultPageManager.currentPageIndex == 2 && replies().isNotEmpty() }
        assertTrue(ok)
        val reply = replies().first()
        val chosen = reply.text.toString()
        // The click goes to the reply's ll_root ancestor, which is where the row handles taps, not
        // to the text view.
        AiPanels.ancestor(reply, AppResources.Id.ll_root).performClick()
        KeyboardPanels.settle(inputView)
        assertEquals(chosen, started.field.text.toString())
        assertTrue(StartScreen.waitFor { server.received("api/chat/reply/select").isNotEmpty() })

        detailPage.findViewById<View>(AppResources.Id.tv_confirm).performClick()
        assertTrue(StartScreen.waitFor { server.received("api/chat/send").isNotEmpty() })
        // single() also requires that exactly one direct-responses request was made. It must carry
        // the typed text and the "persona_senior" value sent for this topic.
        assertTrue(server.received("api/chat/refinement/direct-responses").single().let { it.contains(text) && it.contains("persona_senior") })
        assertTrue(server.received("api/chat/reply/select").single().contains(chosen))
        // The sent request must carry the same reply text that was chosen and put into the field.
        assertTrue(server.received("api/chat/send").single().contains(chosen))
    }
}
