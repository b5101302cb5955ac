package unnamed

import android.view.View
import android.widget.TextView
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.service.KeyboardPanels
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import com.sx.stubs.backend.Catalog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * 帮回复 home: the reply categories from the server are shown, the chosen one gets replies
 * to the copied chat straight away, and a tap on one enters it into the field.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class AiReplyHomeTest : BackendTest() {

    private lateinit var inputView: InputView

    @Test
    fun aChosenCategoryRepliesToTheCopiedChat() {
        val message = "今天加班到十点，好累啊"
        val function = Catalog.replyFunctions[1]
        Session.logIn(server, "13800001104")
        val started = KeyboardPanels.start()
        inputView = KeyboardPanels.inWindow(started.inputView)
        AiPanels.copy(message)
        KeyboardPanels.tapTopBar(inputView, 2)

        val home = ReplyPage.pages[0].rootView
        fun categories() = KeyboardPanels.all<TextView>(AiPanels.layOut(home)).filter { it.id == AppResources.Id.tv_type && it.text.isNotEmpty() }
        val listed = StartScreen.waitFor { KeyboardPanels.settle(inputView); categories().isNotEmpty() }
        assertTrue(listed)
        assertEquals(Catalog.replyFunctions.map { it.name }.toSet(), categories().map { it.text.toString() }.toSet())
        AiPanels.ancestor(categories().single { it.text.toString() == function.name }, AppResources.Id.ll_root).performClick()
        KeyboardPanels.settle(inputView)
        assertTrue(KeyboardPanels.visible(home.findViewById(AppResources.Id.rl_title_only), home))
        // The category shows 帮回复 anew: its home is a new page.
        KeyboardPanels.tapView(inputView, ReplyPage.pages[0].rootView.findViewById(AppResources.Id.ll_generate_reply))

        val page = ReplyPage.pages[8].rootView
        val shown = StartScreen.waitFor { KeyboardPanels.settle(inputView); AiPanels.layOut(page); ReplyPage.currentPageIndex == 8 && AiPanels.suggestions(page, inputView).isNotEmpty() }
        assertTrue(shown)
        val reply = AiPanels.suggestions(page, inputView).first()
        val text = AiPanels.text(reply)
        reply.performClick()
        KeyboardPanels.settle(inputView)

        assertEquals(text, started.field.text.toString())
        val request = server.received("api/chat/reply/direct-responses").single()
        assertTrue(request.contains(message) && request.contains(function.itemType))
    }

    /** From the results' text box, 确定 brings 帮回复's results back with the idea, the keys left out. */
    @Test
    fun theResultsComeBackFromTheirTextBox() {
        Session.logIn(server, "13800001111")
        AiPanels.copy("周五部门聚餐你要不要一起，我请客哈哈")
        inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)
        KeyboardPanels.tapTopBar(inputView, 2)
        val category = Catalog.replyFunctions[1].name
        fun categoryView() = KeyboardPanels.all<TextView>(AiPanels.layOut(ReplyPage.pages[0].rootView)).firstOrNull { it.id == AppResources.Id.tv_type && it.text.toString() == category }
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); categoryView() != null })
        AiPanels.ancestor(categoryView()!!, AppResources.Id.ll_root).performClick()
        KeyboardPanels.settle(inputView)
        KeyboardPanels.tapView(inputView, ReplyPage.pages[0].rootView.findViewById(AppResources.Id.ll_generate_reply))
        val page = ReplyPage.pages[8].rootView
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); AiPanels.layOut(page); AiPanels.suggestions(page, inputView).isNotEmpty() })

        val idea = "说我那天要加班，下次再约"
        AiPanels.openBox(inputView, page, idea)
        KeyboardPanels.tapView(inputView, inputView.editPhrasesView.findViewById(AppResources.Id.tvGenerate))
        assertTrue(StartScreen.waitFor { AiPanels.showsForKeys(inputView, page) })
        assertTrue(KeyboardPanels.all<TextView>(AiPanels.layOut(page)).any { it.text.toString() == idea })
        assertTrue(StartScreen.waitFor { server.received("api/chat/refinement/optimize").isNotEmpty() })
    }

    /** 帮回复 shown again on its home: the home stays the root, so the type page replaces it and back returns to it. */
    @Test
    fun shownAgainItsHomeStaysTheRoot() {
        Session.logIn(server, "13800001105")
        inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)
        KeyboardPanels.tapTopBar(inputView, 2)
        KeyboardPanels.tapTopBar(inputView, 4)
        AiPanels.copy("周末一起去爬山吗")
        KeyboardPanels.tapTopBar(inputView, 2)
        val home = ReplyPage.pages[0].rootView
        KeyboardPanels.tapView(inputView, home.findViewById(AppResources.Id.ll_generate_reply))

        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); ReplyPage.currentPageIndex == 4 })
        assertFalse(KeyboardPanels.visible(home, inputView))
        KeyboardPanels.tapView(inputView, ReplyPage.pages[4].rootView.findViewById(AppResources.Id.iv_back))
        assertEquals(0, ReplyPage.currentPageIndex)
        assertTrue(KeyboardPanels.visible(home, inputView))
    }

    /** The chosen category is kept statically: the top bar's back clears it for the next tests. Each test starts MainApplication anew, which starts Koin: the Koin of the test before goes. */
    @After
    fun back() {
        if (::inputView.isInitialized) inputView.topNavigationBar.onBackClick()
        org.koin.core.context.stopKoin()
    }
}
