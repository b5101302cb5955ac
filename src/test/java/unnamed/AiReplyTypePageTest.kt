package unnamed

import android.view.View
import android.widget.TextView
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
 * 帮回复: the chat text pasted into the keyboard's reply page gets reply directions, the chosen
 * direction gets replies from the server, and a tap on one enters it into the field.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class AiReplyTypePageTest : BackendTest() {

    @Test
    fun pastedChatGetsRepliesAndATapEntersOne() {
        val message = "周末一起去看电影吗"
        Session.logIn(server, "13800001103")
        val started = KeyboardPanels.start()
        val inputView = KeyboardPanels.inWindow(started.inputView)
        AiPanels.copy(message)
        KeyboardPanels.tapTopBar(inputView, 2)

        KeyboardPanels.all<View>(ReplyPage.pages[0].rootView).single { it.id == AppResources.Id.ll_generate_reply }.performClick()
        val typePage = ReplyPage.pages[4].rootView
        // A direction row: its name (tv_target) inside the row's tap area (ll_root).
        fun directions() = KeyboardPanels.all<TextView>(AiPanels.layOut(typePage)).filter { it.id == AppResources.Id.tv_target }
        val listed = StartScreen.waitFor { KeyboardPanels.settle(inputView); ReplyPage.currentPageIndex == 4 && directions().isNotEmpty() }
        assertTrue(listed)
        // The grid's cells carry no 优化 (the layout's optimize button, hidden in the detail list too).
        assertTrue(KeyboardPanels.all<View>(typePage).none { it.id == AppResources.Id.fl_optimize && KeyboardPanels.visible(it, typePage) })
        val direction = directions().first()
        val directionName = direction.text.toString()
        AiPanels.ancestor(direction, AppResources.Id.ll_root).performClick()
        KeyboardPanels.settle(inputView)
        typePage.findViewById<View>(AppResources.Id.tv_confirm).performClick()

        val page = ReplyPage.pages[8].rootView
        val shown = StartScreen.waitFor { KeyboardPanels.settle(inputView); AiPanels.layOut(page); ReplyPage.currentPageIndex == 8 && AiPanels.suggestions(page, inputView).isNotEmpty() }
        assertTrue(shown)
        val reply = AiPanels.suggestions(page, inputView).last()
        val text = AiPanels.text(reply)
        reply.performClick()
        KeyboardPanels.settle(inputView)

        assertEquals(text, started.field.text.toString())
        assertTrue(server.received("api/chat/reply/directions").single().contains(message))
        assertTrue(server.received("api/chat/reply/responses").single().contains(directionName))
    }
}
