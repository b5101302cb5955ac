package com.sx.aikeyboard.ui.main.keyboard.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.main.keyboard.KeyboardFragment
import com.sx.aikeyboard.ui.main.target.ChatTargetEditBottomSheetDialog
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.multiplatform.domain.model.user.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Relationship stage (issue 7, job 3): the chat-target sheet's relationship row opens RelationShipActivity, which
 * lists api/user/config/relations; a stage tapped and 完成 comes back through EventBus into the sheet.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class RelationShipActivityTest : BackendTest() {

    private fun stage(view: View, name: String): View? = when {
        view is TextView && view.id == R.id.tv_stage && view.text == name -> view.parent as View
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { stage(view.getChildAt(it), name) }
        else -> null
    }

    @Test
    fun chosenStageComesBackToTheSheet() {
        MainScreen.logIn(server, "13800000761")
        val main = MainScreen.launchMain()
        val fm = main.supportFragmentManager
        assertTrue(MainScreen.waitFor { (fm.findFragmentByTag("KeyboardFragment") as KeyboardFragment?)?.view != null })
        (fm.findFragmentByTag("KeyboardFragment") as KeyboardFragment).onTargetUserEdit(User.createEmpty())
        assertTrue(MainScreen.waitFor { fm.findFragmentByTag("ChatTargetEditBottomSheetDialog")?.view != null })
        val sheet = fm.findFragmentByTag("ChatTargetEditBottomSheetDialog") as ChatTargetEditBottomSheetDialog
        MainScreen.startedActivities()

        sheet.requireView().findViewById<View>(R.id.section_three).performClick()
        assertTrue(MainScreen.waitFor { StartScreen.started() != null })
        val stages = Robolectric.buildActivity(RelationShipActivity::class.java, MainScreen.nextStarted()).setup().get()
        assertTrue(MainScreen.waitFor { stage(stages.window.decorView, "朋友") != null })
        assertTrue(server.received("api/user/config/relations").isNotEmpty())

        stage(stages.window.decorView, "朋友")!!.performClick()
        stages.findViewById<View>(R.id.tv_complete).performClick()
        assertTrue(stages.isFinishing)
        assertEquals("朋友", sheet.requireView().findViewById<TextView>(R.id.tv_relationship).text.toString())
    }
}
