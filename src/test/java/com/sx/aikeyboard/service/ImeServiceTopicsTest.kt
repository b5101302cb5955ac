package com.sx.aikeyboard.service

import android.view.View
import android.widget.TextView
import com.sx.aikeyboard.keyboard.InputView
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
import unnamed.ChatTargetFullScreenView

/**
 * AI in the keyboard: a topic of the 工具 tab opens the 帮表达 panel for it; the text typed there is
 * answered (api/chat/refinement/direct-responses, with the topic's type) and a tapped answer enters the field.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A 1080x1920 phone: the window is as big as KeyboardPanels lays the keyboard out, so the chat panel is on screen.
@Config(shadows = [ShadowLooperCrashCatch::class], qualifiers = "w360dp-h640dp-xxhdpi")
class ImeServiceTopicsTest : BackendTest() {

    @Test
    fun topicTextIsAnsweredWithTheTopicsTypeAndATapEntersIt() {
        val phone = "13800001121"
        val text = "周末约她去看展"
        Session.logIn(server, phone)
        AiPanels.keepTarget(server, phone, "小雨")
        val started = KeyboardPanels.start()
        val inputView = KeyboardPanels.inWindow(started.inputView)
        openTopic(inputView, "真诚道歉")
        AiPanels.generate(inputView, text)

        fun results() = AiResultPageManager.pages[3].rootView
        fun rows() = AiPanels.suggestions(AiPanels.layOut(results()), inputView)
        val ok = StartScreen.waitFor { KeyboardPanels.settle(inputView); AiResultPageManager.currentPageIndex == 3 && rows().isNotEmpty() }
        assertTrue(ok)
        val row = rows().first()
        val chosen = AiPanels.text(row)
        row.performClick()
        KeyboardPanels.settle(inputView)

        assertEquals(chosen, started.field.text.toString())
        val request = server.received("api/chat/refinement/direct-responses").single()
        assertTrue(request.contains(text) && request.contains("apology"))
    }

    companion object {
        /** Picks 小雨 in the top bar's chat target list (topics need a target), then taps [topic] in the 工具 tab. */
        fun openTopic(inputView: InputView, topic: String) {
            KeyboardPanels.tapTopBar(inputView, 2)
            fun bar() = KeyboardPanels.all<View>(inputView).firstOrNull {
                it.id == AppResources.Id.cl_root && it.findViewById<View>(AppResources.Id.tv_user_name) != null && KeyboardPanels.visible(it, inputView)
            }
            assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); bar() != null })
            bar()!!.performClick()
            val list = (ChatTargetFullScreenView::class.java.getDeclaredField("viewBinding").apply { isAccessible = true }
                .get(ChatTargetFullScreenView) as com.sx.ime.databinding.ViewChatTargetBinding).root
            fun target() = KeyboardPanels.all<TextView>(AiPanels.layOut(list)).firstOrNull { it.id == AppResources.Id.tv_target && it.text.toString() == "小雨" }
            assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); target() != null })
            AiPanels.ancestor(target()!!, AppResources.Id.ll_root).performClick()
            KeyboardPanels.settle(inputView)

            // The 帮表达 panel is opened once before: its first build resets the top bar (onBackClick), which would
            // drop the topic picked below.
            KeyboardPanels.tapTopBar(inputView, 1)
            KeyboardPanels.settle(inputView)
            KeyboardPanels.tapTopBar(inputView, 3)
            assertTrue(KeyboardPanels.waitShown(inputView, topic))
            KeyboardPanels.openTool(inputView, topic)
        }
    }
}
