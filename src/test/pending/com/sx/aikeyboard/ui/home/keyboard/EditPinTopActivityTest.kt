package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sx.aikeyboard.multiplatform.navigateToEditPinTop
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Pinned functions: the edit-pin route opens EditPinTopActivity, which loads api/user/persona-sticky-config/get
 * (the four pinned functions and the categories); adding an unpinned function saves the new order through
 * api/user/persona-sticky-config/update.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class EditPinTopActivityTest {

    @Test
    fun addingAFunctionSavesTheNewPinnedOrder() {
        MainScreen.logIn(server, "13800000704")
        navigateToEditPinTop()
        val intent = MainScreen.nextStarted()!!
        assertEquals(EditPinTopActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(EditPinTopActivity::class.java, intent).setup().get()

        assertTrue(MainScreen.waitFor { MainScreen.texts(activity).contains("幽默接话") })
        assertTrue(server.received("api/user/persona-sticky-config/get").isNotEmpty())
        MainScreen.click(activity) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("add") == true }

        assertTrue(MainScreen.waitFor { server.received("api/user/persona-sticky-config/update").isNotEmpty() })
        val saved = server.received("api/user/persona-sticky-config/update").last()
        assertTrue(saved, saved.contains("""["comfort","compliment","apology","love_words","humor"]"""))
    }

    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = StartScreen.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
