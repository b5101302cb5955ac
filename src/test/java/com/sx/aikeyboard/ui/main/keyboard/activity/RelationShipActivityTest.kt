/*
 * Walks the relationship stage round trip. A kept target is opened in the edit sheet from the
 * keyboard tab, and the sheet's relationship row starts RelationShipActivity, which the test
 * builds itself from the recorded intent. A picked stage plus 完成 must show in the sheet.
 * complete() presses the sheet's button, reads the relationship line from the info dialog and
 * confirms, which must produce an update request. The target is then edited a second time and must
 * keep the stage and send a second update.
 */
package com.sx.aikeyboard.ui.main.keyboard.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.main.keyboard.KeyboardFragment
import com.sx.aikeyboard.ui.main.keyboard.adapter.KeyboardAdapter
import com.sx.aikeyboard.ui.main.keyboard.model.KeyboardDisplayItem
import com.sx.aikeyboard.ui.main.target.ChatTargetEditBottomSheetDialog
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AiPanels

/**
 * Relationship stage: the chat-target sheet's relationship row opens RelationShipActivity, which
 * lists api/user/config/relations; a stage tapped and 完成 comes back through EventBus into the sheet. The sheet's
 * 完成 shows it in the info dialog and saves it (api/user/target/profile/update); the target opened again shows the
 * stage, so 完成 can send it again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class RelationShipActivityTest : BackendTest() {

    /**
     * Searches the view tree depth-first and returns the parent of the first tv_stage TextView
     * whose text equals name, or null. The parent is returned because that row is what
     * performClick is called on.
     */
    private fun stage(view: View, name: String): View? = when {
        view is TextView && view.id == R.id.tv_stage && view.text == name -> view.parent as View
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { stage(view.getChildAt(it), name) }
        else -> null
    }

    @Test
    fun chosenStageComesBackToTheSheetAndTheTargetEditsAgain() {
        val phone = "13800000761"
        MainScreen.logIn(server, phone)
        // Done before launchMain so that target() can find the kept target once the list loads.
        AiPanels.keepTarget(server, phone, "小红")
        val main = MainScreen.launchMain()
        val fm = main.supportFragmentManager
        assertTrue(MainScreen.waitFor { (fm.findFragmentByTag("KeyboardFragment") as KeyboardFragment?)?.view != null })
        val tab = fm.findFragmentByTag("KeyboardFragment") as KeyboardFragment
        val adapter = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as KeyboardAdapter
        // Returns null while the first item is not a target section or holds zero or several
        // profiles, so the waits below pass only with exactly one target.
        fun target() = (adapter.currentList.firstOrNull() as? KeyboardDisplayItem.TargetProfileSection)?.targetProfiles?.singleOrNull()
        // Casts without a null check, so it throws if no sheet with this tag is attached when
        // called.
        fun sheet() = fm.findFragmentByTag("ChatTargetEditBottomSheetDialog") as ChatTargetEditBottomSheetDialog
        fun relationship(view: View) = view.findViewById<TextView>(R.id.tv_relationship).text.toString()
        /** The sheet's 完成 and the info dialog's confirm; the relationship the info dialog shows. */
        fun complete(): String {
            val done = sheet().requireView().findViewById<View>(R.id.btn_complete)
            // Asserted before clicking, since performClick runs the click listener even on a
            // disabled view.
            assertTrue(done.isEnabled)
            done.performClick()
            assertTrue(MainScreen.waitFor { fm.findFragmentByTag("ChatTargetInfoDialog")?.view != null })
            val info = fm.findFragmentByTag("ChatTargetInfoDialog")!!.requireView()
            // The relationship text is read before confirm is pressed on the info dialog.
            return relationship(info).also { info.findViewById<View>(R.id.btn_confirm).performClick() }
        }
        assertTrue(MainScreen.waitFor { target() != null })
        // Calls the fragment's edit callback directly instead of tapping the target card.
        tab.onTargetUserEdit(target()!!)
        assertTrue(MainScreen.waitFor { fm.findFragmentByTag("ChatTargetEditBottomSheetDialog")?.view != null })
        // Drains earlier starts so that nextStarted below returns the intent for the relationship
        // page.
        MainScreen.startedActivities()

        sheet().requireView().findViewById<View>(R.id.section_three).performClick()
        assertTrue(MainScreen.waitFor { StartScreen.started() != null })
        // Robolectric does not launch a started activity by itself, so the test builds
        // RelationShipActivity from the recorded intent.
        val stages = Robolectric.buildActivity(RelationShipActivity::class.java, MainScreen.nextStarted()).setup().get()
        // Waits until the stage rows exist, that is, until the list has been filled.
        assertTrue(MainScreen.waitFor { stage(stages.window.decorView, "朋友") != null })
        assertTrue(server.received("api/user/config/relations").isNotEmpty())

        stage(stages.window.decorView, "朋友")!!.performClick()
        stages.findViewById<View>(R.id.tv_complete).performClick()
        // The sheet check that follows has no wait, so the chosen stage must reach the sheet
        // within the 完成 click.
        assertTrue(stages.isFinishing)
        assertEquals("朋友", relationship(sheet().requireView()))
        assertEquals("关系：朋友", complete())
        // Exactly one update request is expected after the first 完成.
        assertTrue(MainScreen.waitFor { server.received("api/user/target/profile/update").size == 1 })

        // Opened again (the list as the update answered it), the saved target shows its stage and 完成 sends it once more.
        assertTrue(MainScreen.waitFor { target()?.relationshipStatus != "crush" })
        // target() is read again so the sheet opens with the profile as the list now holds it.
        tab.onTargetUserEdit(target()!!)
        // Waits until the sheet is both added and has a view before its text is read.
        assertTrue(MainScreen.waitFor { sheet().view != null && sheet().isAdded })
        assertEquals("朋友", relationship(sheet().requireView()))
        assertEquals("关系：朋友", complete())
        // A second request shows that 完成 sends again even though the stage did not change.
        assertTrue(MainScreen.waitFor { server.received("api/user/target/profile/update").size == 2 })
    }
}
