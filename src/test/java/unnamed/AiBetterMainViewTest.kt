package unnamed

import android.view.inputmethod.EditorInfo
import com.sx.aikeyboard.service.KeyboardPanels
import com.sx.ime.AppResources
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.user.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * 帮表达: a style from the server's list, text put in the keyboard's text box, the server's
 * polished versions shown; a tap enters the chosen one into the field.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class AiBetterMainViewTest : BackendTest() {

    @Test
    fun typedTextGetsPolishedAndATapEntersIt() {
        val text = "明天我想请假一天"
        Session.logIn(server, "13800001102")
        var action = EditorInfo.IME_NULL
        val started = KeyboardPanels.start().also { it.field.setOnEditorActionListener { _, id, _ -> action = id; true } }
        val inputView = KeyboardPanels.inWindow(started.inputView)
        AiPanels.polish(inputView, "更礼貌", text)

        val row = AiPanels.suggestions(AiResultPageManager.pages[3].rootView, inputView).first()
        val chosen = AiPanels.text(row)
        row.performClick()
        KeyboardPanels.settle(inputView)

        assertEquals(chosen, started.field.text.toString())
        // The text box closed once it handed its text on: 删除 under the results deletes in the field.
        assertFalse(inputView.isAddPhrasesShowing())
        KeyboardPanels.tapView(inputView, AiResultPageManager.pages[3].rootView.findViewById(AppResources.Id.tv_delete))
        assertEquals(chosen.dropLast(1), started.field.text.toString())
        // The row under the results (删除, 清空, 发送) is on show: 发送 sends the field's text.
        KeyboardPanels.tapView(inputView, AiResultPageManager.pages[3].rootView.findViewById(AppResources.Id.tv_send))
        assertEquals(EditorInfo.IME_ACTION_SEND, action)
        val request = server.received("api/chat/refinement/direct-responses").single()
        assertTrue(request.contains(text) && request.contains("更礼貌"))
    }
}
