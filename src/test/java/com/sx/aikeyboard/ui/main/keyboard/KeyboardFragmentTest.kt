/*
 * Checks the keyboard tab's home list. After login and launching MainActivity, the test waits
 * until KeyboardAdapter holds a function section. It then asserts the item order (target section
 * first, tutorials second, function sections after) and their titles. Finally it taps the first
 * tutorial cover and checks which activity starts and with which title.
 */
package com.sx.aikeyboard.ui.main.keyboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.main.keyboard.activity.VideoActivity
import com.sx.aikeyboard.ui.main.keyboard.adapter.KeyboardAdapter
import com.sx.aikeyboard.ui.main.keyboard.model.KeyboardDisplayItem
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Keyboard tab: KeyboardFragment asks api/keyboard/home/v2 and lists the targets section, the tutorials and one
 * section per function category of the stand-in, each with its items; a tap on a tutorial's cover opens its video.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class KeyboardFragmentTest : BackendTest() {

    @Test
    fun keyboardHomeListsTutorialsAndFunctions() {
        MainScreen.logIn(server, "13800000702")
        val main = MainScreen.launchMain()
        val fragment = main.supportFragmentManager.findFragmentByTag("KeyboardFragment")!!
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as KeyboardAdapter

        // Waits on a function section so that the assertions below run on a list that already
        // contains one.
        assertTrue(MainScreen.waitFor { adapter.currentList.any { it is KeyboardDisplayItem.FunctionSection } })
        val items = adapter.currentList
        assertTrue(server.received("api/keyboard/home/v2").isNotEmpty())
        // items[0] and items[1] are cast, so a changed order throws ClassCastException rather than
        // giving an assertion message.
        assertEquals(emptyList<Any>(), (items[0] as KeyboardDisplayItem.TargetProfileSection).targetProfiles)
        assertEquals(listOf("开启键盘教程", "使用教程"), (items[1] as KeyboardDisplayItem.TutorialSection).tutorials.map { it.title })
        val sections = items.filterIsInstance<KeyboardDisplayItem.FunctionSection>().map { it.functionSection }
        assertEquals(listOf("回复助攻", "情感表达"), sections.map { it.title })
        // items!! throws if the first function section has a null items list.
        assertEquals(listOf("暖心安慰", "花式夸夸", "幽默接话", "顺势追问"), sections[0].items!!.map { it.title })

        // Drains the activities started so far, including any from launch, so nextStarted below
        // returns the one the tap starts.
        MainScreen.startedActivities()
        // Row 1 is the tutorial section, which holds its own RecyclerView. getChildAt(0) is its
        // first laid-out child, which is the first tutorial while that inner list is scrolled to
        // its start.
        val tutorials = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)
        MainScreen.tap(tutorials.getChildAt(0).findViewById<View>(R.id.iv_tutorial_cover))
        val video = MainScreen.nextStarted()!!
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        assertEquals("开启键盘教程", video.getStringExtra("video_title"))
    }
}
