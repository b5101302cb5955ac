package unnamed

import android.widget.TextView
import com.google.gson.JsonParser
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.service.KeyboardPanels
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Optimize message: on the results page a hint asks the server to optimize the shown texts along
 * it; the optimized texts are shown, and a tap enters one into the field.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class AIOptimizeMainPageTest : BackendTest() {

    private lateinit var inputView: InputView

    /** The chosen style is kept statically: the top bar's back clears it for the next test. Each test starts MainApplication anew, which starts Koin: the Koin of the test before goes. */
    @After
    fun back() {
        if (::inputView.isInitialized) inputView.topNavigationBar.onBackClick()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun hintOptimizesTheResultsAndATapEntersOne() {
        Session.logIn(server, "13800001107")
        val started = KeyboardPanels.start()
        inputView = KeyboardPanels.inWindow(started.inputView)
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

    /**
     * The results page's text box: ↩ brings the page back with the text in its 点击输入 field; 确定 brings it
     * back at once with the idea, then the new versions. The keys stay out while the page shows.
     */
    @Test
    fun theTextBoxBringsItsPageBack() {
        Session.logIn(server, "13800001110")
        // Started on 帮回复, whose own results page is built but never shown: only the page that opened the box answers.
        inputView = KeyboardPanels.inWindow(KeyboardPanels.start(AiMode.AI_REPLY).inputView)
        AiPanels.polish(inputView, "更礼貌", "你把上次借的充电宝还我一下")
        val page = AiResultPageManager.pages[3].rootView
        val shown = AiPanels.suggestions(page, inputView).map(AiPanels::text)

        AiPanels.openBox(inputView, page, "别太夸张")
        KeyboardPanels.tapView(inputView, inputView.editPhrasesView.findViewById(AppResources.Id.iv_back))
        assertTrue(AiPanels.showsForKeys(inputView, page))
        assertEquals("别太夸张", page.findViewById<TextView>(AppResources.Id.tv_input).text.toString())

        val idea = "语气再软一点，加上谢谢"
        val sent = server.received("api/chat/refinement/optimize").size
        AiPanels.openBox(inputView, page, idea)
        KeyboardPanels.tapView(inputView, inputView.editPhrasesView.findViewById(AppResources.Id.tvGenerate))
        assertTrue(StartScreen.waitFor { AiPanels.showsForKeys(inputView, page) })
        assertTrue(KeyboardPanels.all<TextView>(AiPanels.layOut(page)).any { it.text.toString() == idea })
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); AiPanels.layOut(page); AiPanels.suggestions(page, inputView).size > shown.size })
        assertEquals(sent + 1, server.received("api/chat/refinement/optimize").size)
        val body = JsonParser.parseString(server.received("api/chat/refinement/optimize").last()).asJsonObject
        assertEquals(idea, body.get("optimizationDirection").asString)
        assertEquals(shown, body.getAsJsonArray("contents").map { it.asString })
        assertTrue(AiPanels.showsForKeys(inputView, page))
    }
}
