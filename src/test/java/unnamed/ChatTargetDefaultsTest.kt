/*
 * Checks the target list a newly logged-in user sees and what happens on a tap. After login, it
 * opens top bar item 2, waits for the target bar, then opens the list and checks four things are
 * shown: the first stage's name, every group name in Catalog.stageGroups and the add cell. A tap
 * on the first stage's row must set it as the chosen target and hide the list. Next, this keyboard
 * is reported as enabled and selected, the list is reopened and the add cell tapped. MainActivity
 * must then start with shouldShowAddDialog set.
 */
package unnamed

import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.sx.aikeyboard.service.KeyboardPanels
import com.sx.aikeyboard.ui.keyboard.ShadowSelectedIme
import com.sx.aikeyboard.ui.main.MainActivity
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import com.sx.stubs.backend.Catalog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A new user's chat target list in the keyboard: each default group by its name with its targets, then the
 * add cell 添加对象. A finger on a group's target makes it the target, named on the bar, and the list slides out; one
 * on the add cell opens the app's add-target dialog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class, ShadowSelectedIme::class])
class ChatTargetDefaultsTest : BackendTest() {

    /**
     * ShadowSelectedIme.current is shared static state that the test sets below, so it is reset
     * after each test. Otherwise later tests would still see this keyboard as the selected one.
     */
    @After
    fun unselect() {
        ShadowSelectedIme.current = null
    }

    @Test
    fun aNewUserPicksADefaultTarget() {
        Session.logIn(server, "13800001109")
        val inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)
        KeyboardPanels.tapTopBar(inputView, 2)
        // The bar may only appear once the server has answered, so the view is settled and
        // re-checked until the bar is there. The !! on the next line depends on this assertion
        // passing.
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); AiPanels.targetBar(inputView) != null })
        KeyboardPanels.tapView(inputView, AiPanels.targetBar(inputView)!!)
        val list = AiPanels.targetList()
        // A match needs a positive height as well as visibility, so a row that is laid out but
        // collapsed does not count as shown.
        fun shown(text: String) = KeyboardPanels.all<TextView>(list)
            .firstOrNull { it.text.toString() == text && it.height > 0 && KeyboardPanels.visible(it, inputView) }
        val stage = Catalog.stages.first()
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); shown(stage.name) != null })
        // The second value of each stage-group pair is the name that must appear, along with the
        // add cell's text.
        assertTrue((Catalog.stageGroups.map { it.second } + "添加对象").all { shown(it) != null })

        KeyboardPanels.tapView(inputView, AiPanels.ancestor(shown(stage.name)!!, AppResources.Id.ll_root))
        // Lets one second of delayed main-thread work run, such as the list sliding out. The
        // checks below need it to have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        KeyboardPanels.settle(inputView)
        assertEquals(stage.name, ChatTargetFullScreenView.chatTargetUser?.nickname)
        assertEquals(stage.name, AiPanels.targetBar(inputView)!!.findViewById<TextView>(AppResources.Id.tv_user_name).text.toString())
        assertFalse(KeyboardPanels.visible(list, inputView))

        // The dialog is on the app's home, which opens with this keyboard chosen.
        shadowOf(StartScreen.app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(ShadowSelectedIme.ime()))
        // Matches the enabled-IME list set just above, so the keyboard counts as both enabled and
        // current.
        ShadowSelectedIme.current = ShadowSelectedIme.ime()
        KeyboardPanels.tapView(inputView, AiPanels.targetBar(inputView)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Throws away activities recorded earlier, so that nextStartedActivity below returns the
        // one started by the add-cell tap.
        shadowOf(StartScreen.app).clearNextStartedActivities()
        KeyboardPanels.tapView(inputView, shown("添加对象")!!)
        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        val started = shadowOf(StartScreen.app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The extra defaults to false, so the assertion fails if the extra is missing.
        assertTrue(started.getBooleanExtra("shouldShowAddDialog", false))
    }
}
