package com.sx.aikeyboard.ui.main

import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Main shell: for a logged-in user MainActivity shows Tools / Keyboard / Mine with the keyboard tab first, a tab tap
 * switches the shown fragment, and its resume gate sends the user to keyboard setup while the keyboard is not active
 * (as under Robolectric).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class MainActivityTest : BackendTest() {

    @Test
    fun keyboardTabFirstThenTabsSwitch() {
        MainScreen.logIn(server, "13800000701")
        val main = MainScreen.launchMain()
        val fm = main.supportFragmentManager
        fun shown() = listOf("ToolsFragment", "KeyboardFragment", "MineFragment").filter { fm.findFragmentByTag(it)?.isHidden == false }

        assertTrue(MainScreen.waitFor { fm.fragments.size >= 3 })
        assertEquals(listOf("KeyboardFragment"), shown())
        assertEquals(listOf(false, true, false), listOf(main.binding.btnTools, main.binding.ivKeyboard, main.binding.btnMine).map { it.isSelected })

        MainScreen.tap(main.binding.btnMine)
        assertEquals(listOf("MineFragment"), shown())
        assertTrue(main.binding.btnMine.isSelected)
        // the selected tab's word takes its own colour
        assertNotEquals(main.binding.tvTools.currentTextColor, main.binding.tvMine.currentTextColor)

        assertEquals("com.sx.aikeyboard.ui.keyboard.SetupKeyboardActivity", MainScreen.startedActivities().first())
    }
}
