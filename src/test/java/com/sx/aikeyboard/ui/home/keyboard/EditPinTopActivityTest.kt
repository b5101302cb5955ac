/*
 * Drives the pinned-function editor against the stub backend. The test logs in, follows the
 * edit-pin navigation to the intent it started, builds that activity, polls its drawn texts until
 * the pinned functions show, taps the add button and checks the body of the last update request.
 * laidOut forces a draw pass before each read, so the wait loop sees the list as it is measured.
 */
package com.sx.aikeyboard.ui.home.keyboard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sx.aikeyboard.multiplatform.navigateToEditPinTop
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Pinned functions: the edit-pin route opens EditPinTopActivity, which loads
 * api/user/persona-sticky-config/get (the four pinned functions and the categories); adding an unpinned function
 * saves the new order through api/user/persona-sticky-config/update.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class EditPinTopActivityTest : BackendTest() {

    @Test
    fun addingAFunctionSavesTheNewPinnedOrder() {
        MainScreen.logIn(server, "13800000704")
        navigateToEditPinTop()
        // nextStarted gives the intent the main screen just started; the !! fails the test if
        // navigation started nothing.
        val intent = MainScreen.nextStarted()!!
        assertEquals(EditPinTopActivity::class.java.name, intent.component?.className)
        // The activity is built from the started intent, so it receives the same component and
        // extras the system would pass.
        val activity = Robolectric.buildActivity(EditPinTopActivity::class.java, intent).setup().get()

        // The texts are polled because the config loads asynchronously; each poll calls laidOut,
        // which redraws before reading.
        assertTrue(MainScreen.waitFor { laidOut(activity).containsAll(listOf("暖心安慰", "甜蜜情话", "幽默接话")) })
        assertTrue(server.received("api/user/persona-sticky-config/get").isNotEmpty())
        // getOrNull returns the node's list of content descriptions, and contains("add") matches
        // only an entry equal to "add", not one that merely includes it.
        MainScreen.click(activity) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("add") == true }

        assertTrue(MainScreen.waitFor { server.received("api/user/persona-sticky-config/update").isNotEmpty() })
        // Whitespace is stripped so the array match does not depend on how the JSON was formatted;
        // last() checks the most recent save.
        val saved = server.received("api/user/persona-sticky-config/update").last().filterNot { it.isWhitespace() }
        // The whole body is passed as the failure message, so a failed match shows what was
        // actually sent.
        assertTrue(saved, saved.contains("""["comfort","compliment","apology","love_words","humor"]"""))
    }

    /**
     * Robolectric doesn't draw, and Compose measures a changed lazy list from its draw pass: the screen is drawn
     * once into a bitmap before its texts are read.
     */
    private fun laidOut(activity: Activity): List<String> {
        // Depth-first search that returns the first Compose root under the decor view, or null if
        // there is none.
        fun root(v: View?): ViewRootForTest? = when (v) {
            is ViewRootForTest -> v
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { root(v.getChildAt(it)) }
            else -> null
        }
        (root(activity.window.decorView) as View?)?.let { v ->
            v.draw(Canvas(Bitmap.createBitmap(maxOf(v.width, 1), maxOf(v.height, 1), Bitmap.Config.ARGB_8888)))
        }
        return MainScreen.texts(activity)
    }
}
