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
import unnamed.AIToolsTopicView
import unnamed.AiPanels
import unnamed.ChatTargetFullScreenView
import unnamed.ToolsRouter

/**
 * AI in the keyboard (issue 11): job 5, a topic of the 工具 tab gets its directions (api/chat/topic/directions) and,
 * for the chosen one, its replies (api/chat/topic/responses); job 2, a tapped reply enters the field and is logged
 * (api/chat/reply/select), and the confirm button sends it and logs the send (api/chat/send).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A 1080x1920 phone: the window is as big as KeyboardPanels lays the keyboard out, so the chat panel is on screen.
@Config(shadows = [ShadowLooperCrashCatch::class], qualifiers = "w360dp-h640dp-xxhdpi")
class ImeServiceTopicsTest : BackendTest() {

    @Test
    fun topicGetsDirectionsAndRepliesAndTheTappedReplyIsSelectedThenSent() {
        val phone = "13800001121"
        val topic = "周末约她去看展"
        Session.logIn(server, phone)
        AiPanels.keepTarget(server, phone, "小雨")

        val started = KeyboardPanels.start()
        val inputView = KeyboardPanels.inWindow(started.inputView)
        KeyboardPanels.tapTopBar(inputView, 3)
        assertTrue(KeyboardPanels.waitShown(inputView, "真诚道歉"))
        KeyboardPanels.openTool(inputView, "真诚道歉")

        // The topic page takes the text (nothing in the app calls onTextInput yet: the test enters the topic path
        // there); without a chat target it opens the target list first.
        val topicPage = ToolsRouter.pages[0] as AIToolsTopicView
        topicPage.onTextInput(topic)
        KeyboardPanels.settle(inputView)
        val list = (ChatTargetFullScreenView::class.java.getDeclaredField("viewBinding").apply { isAccessible = true }
            .get(ChatTargetFullScreenView) as com.sx.ime.databinding.ViewChatTargetBinding).root
        fun target() = KeyboardPanels.all<TextView>(AiPanels.layOut(list)).firstOrNull { it.id == AppResources.Id.tv_target && it.text.toString() == "小雨" }
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); target() != null })
        AiPanels.ancestor(target()!!, AppResources.Id.ll_root).performClick()
        KeyboardPanels.settle(inputView)
        topicPage.onTextInput(topic)

        val typePage = ToolsRouter.pages[ToolsRouter.PAGE_TYPE].rootView
        fun directions() = KeyboardPanels.all<TextView>(AiPanels.layOut(typePage)).filter { it.id == AppResources.Id.tv_target }
        val listed = StartScreen.waitFor { KeyboardPanels.settle(inputView); ToolsRouter.currentPageIndex == ToolsRouter.PAGE_TYPE && directions().isNotEmpty() }
        assertTrue(listed)
        val direction = directions().first()
        val directionName = direction.text.toString()
        (direction.parent as View).findViewById<View>(AppResources.Id.ll_root).performClick()
        KeyboardPanels.settle(inputView)
        typePage.findViewById<View>(AppResources.Id.tv_confirm).performClick()

        val detailPage = ToolsRouter.pages[ToolsRouter.PAGE_DETAIL].rootView
        fun replies() = KeyboardPanels.all<TextView>(AiPanels.layOut(detailPage))
            .filter { it.id == AppResources.Id.tv_target && KeyboardPanels.visible(it, detailPage) }
        val shown = StartScreen.waitFor { KeyboardPanels.settle(inputView); ToolsRouter.currentPageIndex == ToolsRouter.PAGE_DETAIL && replies().isNotEmpty() }
        assertTrue(shown)
        val reply = replies().first()
        val text = reply.text.toString()
        (reply.parent as View).findViewById<View>(AppResources.Id.ll_root).performClick()
        KeyboardPanels.settle(inputView)
        assertEquals(text, started.field.text.toString())
        assertTrue(StartScreen.waitFor { server.received("api/chat/reply/select").isNotEmpty() })

        detailPage.findViewById<View>(AppResources.Id.tv_confirm).performClick()
        assertTrue(StartScreen.waitFor { server.received("api/chat/send").isNotEmpty() })
        assertTrue(server.received("api/chat/topic/directions").single().contains(topic))
        assertTrue(server.received("api/chat/topic/responses").single().contains(directionName))
        assertTrue(server.received("api/chat/reply/select").single().contains(text))
        assertTrue(server.received("api/chat/send").single().contains(text))
    }
}
