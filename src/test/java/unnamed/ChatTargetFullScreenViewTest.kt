package unnamed

import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.sx.aikeyboard.service.KeyboardPanels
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

/**
 * Chat target picker in the keyboard: the targets the user keeps in the app are listed in the
 * keyboard, opened by a finger on the bar, which says 聊天对象 while none is chosen; the one tapped is the target whose
 * id the reply requests carry.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class ChatTargetFullScreenViewTest : BackendTest() {

    @Test
    fun pickedTargetIsSentWithTheReplyRequest() {
        val phone = "13800001108"
        Session.logIn(server, phone)
        val id = AiPanels.keepTarget(server, phone, "小雨")

        AiPanels.copy("今晚吃什么")
        val inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)
        KeyboardPanels.tapTopBar(inputView, 2)
        fun bar() = AiPanels.targetBar(inputView)
        val list = AiPanels.targetList()
        val barShown = StartScreen.waitFor { KeyboardPanels.settle(inputView); bar() != null }
        // With no target chosen the bar says so, and a finger on it opens the list. (Without a bar, its own action
        // opens the list, so the rest still runs; the test fails below.)
        val emptyShown = bar()?.let { b -> KeyboardPanels.all<TextView>(b).any { it.text.toString() == "聊天对象" && KeyboardPanels.visible(it, inputView) } }
        bar()?.let { KeyboardPanels.tapView(inputView, it) } ?: ChatTargetFullScreenView.hide()
        fun target() = KeyboardPanels.all<TextView>(AiPanels.layOut(list)).firstOrNull { it.id == AppResources.Id.tv_target && it.text.toString() == "小雨" }
        val listed = StartScreen.waitFor { KeyboardPanels.settle(inputView); target() != null }
        assertTrue(listed)
        assertTrue(KeyboardPanels.visible(list, inputView))
        AiPanels.ancestor(target()!!, AppResources.Id.ll_root).performClick()
        KeyboardPanels.settle(inputView)
        assertEquals(id, ChatTargetFullScreenView.chatTargetUser?.id)

        KeyboardPanels.all<View>(ReplyPage.pages[0].rootView).single { it.id == AppResources.Id.ll_generate_reply }.performClick()
        assertTrue(StartScreen.waitFor { server.received("api/chat/reply/directions").isNotEmpty() })
        val targets = server.received("api/chat/reply/directions").map { JsonParser.parseString(it).asJsonObject.get("chatTargetId").asString }
        assertEquals(setOf(id), targets.toSet())
        assertTrue(barShown)
        assertEquals(true, emptyShown)
    }
}
