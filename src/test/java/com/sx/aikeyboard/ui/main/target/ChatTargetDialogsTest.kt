/*
 * Takes one chat target through add, edit and delete from the keyboard tab. The shared fm is set
 * at the start of the test, and every dialog is looked up by tag through it. saveAndConfirm does
 * what the sheet's complete button does: it calls the listener's onSave, dismisses the sheet and
 * confirms in the info dialog. After each step the test waits on the adapter's target section and
 * checks the matching backend request.
 */
package com.sx.aikeyboard.ui.main.target

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.main.keyboard.KeyboardFragment
import com.sx.aikeyboard.ui.main.keyboard.adapter.KeyboardAdapter
import com.sx.aikeyboard.ui.main.keyboard.model.KeyboardDisplayItem
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.multiplatform.domain.model.user.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Chat targets from the keyboard tab: the edit sheet's nickname dialog keeps 6 characters of a longer name; saving
 * goes through the info dialog's confirm to api/user/target/profile/add, editing (a tap on the tab's target card) to
 * /update, the sheet's delete row to /delete, and the tab's target list follows each answer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class ChatTargetDialogsTest : BackendTest() {

    /**
     * lateinit: assigned in the test before sheet() or saveAndConfirm is used; calling either of
     * them earlier throws.
     */
    private lateinit var fm: FragmentManager

    /**
     * The cast is unchecked, so this throws if no sheet with that tag is attached.
     */
    private fun sheet() = fm.findFragmentByTag("ChatTargetEditBottomSheetDialog") as ChatTargetEditBottomSheetDialog

    /** Saves [user] from the edit sheet as its complete button does (hand on, close) and confirms it in the info dialog. */
    private fun saveAndConfirm(user: User) {
        // getListenerOrNull()!! fails when the sheet has no listener set.
        sheet().getListenerOrNull()!!.onSave(user)
        sheet().dismiss()
        // The wait's result is not asserted; if the info dialog never appears, the !! on the next
        // line fails instead.
        MainScreen.waitFor { fm.findFragmentByTag("ChatTargetInfoDialog")?.view != null }
        fm.findFragmentByTag("ChatTargetInfoDialog")!!.requireView().findViewById<View>(R.id.btn_confirm).performClick()
    }

    @Test
    fun addEditAndDeleteATarget() {
        MainScreen.logIn(server, "13800000703")
        val main = MainScreen.launchMain()
        fm = main.supportFragmentManager
        val tab = fm.findFragmentByTag("KeyboardFragment") as KeyboardFragment
        val adapter = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as KeyboardAdapter
        // Null until the first item is a target section, so the wait below holds until the list
        // has loaded.
        fun targets() = (adapter.currentList.firstOrNull() as? KeyboardDisplayItem.TargetProfileSection)?.targetProfiles
        assertTrue(MainScreen.waitFor { targets() != null })

        // An empty User opens the sheet for a new target.
        tab.onTargetUserEdit(User.createEmpty())
        MainScreen.waitFor { fm.findFragmentByTag("ChatTargetEditBottomSheetDialog")?.view != null }
        sheet().requireView().findViewById<View>(R.id.section_one).performClick()
        MainScreen.waitFor { sheet().childFragmentManager.findFragmentByTag("AddRelationshipDialog")?.view != null }
        val nameDialog = sheet().childFragmentManager.findFragmentByTag("AddRelationshipDialog")!!.requireView()
        // Eight characters go in, and the sheet must keep only the first six.
        nameDialog.findViewById<EditText>(R.id.et_input).setText("小红小红小红小红")
        nameDialog.findViewById<View>(R.id.tv_confirm).performClick()
        val nickname = sheet().requireView().findViewById<TextView>(R.id.tv_nickname).text.toString()
        assertEquals("小红小红小红", nickname)

        // relationshipStatus is set on this object rather than picked in the sheet, because onSave
        // receives the object directly.
        saveAndConfirm(User(age = 25, nickname = nickname, gender = "F", relationshipStatus = "crush"))
        assertTrue(MainScreen.waitFor { targets()?.size == 1 })
        val added = targets()!!.single()
        assertEquals(nickname, added.nickname)
        // single() also checks that exactly one add request was sent.
        assertTrue(server.received("api/user/target/profile/add").single().contains(nickname))

        val cards = tab.requireView().findViewById<RecyclerView>(R.id.rv_target_users)
        // childCount counts laid-out children, and two are expected here with one target in the
        // list.
        assertTrue(MainScreen.waitFor { cards.childCount == 2 })
        // The card shows the whole six-character name on its one line.
        assertEquals(nickname.length, cards.getChildAt(0).findViewById<TextView>(R.id.tv_nickname).layout.getLineEnd(0))
        // tap sends real touch events at the centre of fl_edit, so it must be laid out, shown and
        // on top.
        MainScreen.tap(cards.getChildAt(0).findViewById(R.id.fl_edit))
        MainScreen.waitFor { fm.findFragmentByTag("ChatTargetEditBottomSheetDialog")?.view != null }
        // Reusing the added target's id makes the save an update rather than a second add.
        saveAndConfirm(User(id = added.id, age = 26, nickname = "小蓝", gender = "F", relationshipStatus = "crush"))
        assertTrue(MainScreen.waitFor { targets()?.singleOrNull()?.nickname == "小蓝" })
        // Exactly one update request is expected, from the edit just above.
        assertEquals(1, server.received("api/user/target/profile/update").size)

        // onTargetUserDelete opens the same sheet, and its delete row sends the request.
        tab.onTargetUserDelete(targets()!!.single())
        MainScreen.waitFor { fm.findFragmentByTag("ChatTargetEditBottomSheetDialog")?.view != null }
        sheet().requireView().findViewById<View>(R.id.ll_delete).performClick()
        assertTrue(MainScreen.waitFor { targets()?.isEmpty() == true })
        // The delete request must contain the id that the added target received from the list.
        assertTrue(server.received("api/user/target/profile/delete").single().contains(added.id!!))
    }
}
