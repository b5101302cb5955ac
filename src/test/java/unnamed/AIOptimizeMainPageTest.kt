package unnamed

import com.google.gson.JsonParser
import com.sx.aikeyboard.service.KeyboardPanels
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Optimize message (issue 11, job 7): on the results page a hint asks the server to optimize the shown texts along
 * it; the optimized texts are shown, and a tap enters one into the field.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class AIOptimizeMainPageTest : BackendTest() {

    @Test
    fun hintOptimizesTheResultsAndATapEntersOne() {
        Session.logIn(server, "13800001107")
        val started = KeyboardPanels.start()
        val inputView = KeyboardPanels.inWindow(started.inputView)
        AiPanels.polish(inputView, "更热情", "这周末有空吗")
        val page = AiResultPageManager.pages[3].rootView
        val first = AiPanels.suggestions(page, inputView).map(AiPanels::text)

        val hint = AiPanels.hints(page, inputView).first()
        val direction = AiPanels.text(hint)
        hint.performClick()
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); AiPanels.layOut(page); AiPanels.suggestions(page, inputView).size > first.size })
        val body = JsonParser.parseString(server.received("api/chat/refinement/optimize").single()).asJsonObject
        assertEquals(direction, body.get("optimizationDirection").asString)
        assertEquals(first, body.getAsJsonArray("contents").map { it.asString })

        val row = AiPanels.suggestions(page, inputView).last()
        val optimized = AiPanels.text(row)
        row.performClick()
        KeyboardPanels.settle(inputView)
        assertEquals(optimized, started.field.text.toString())
    }
}
