/*
 * Checks that navigateToPreviewChat starts PreviewChatActivity and that the built activity's text
 * comes to include the expected label. Login comes first so the route runs for a signed-in user.
 * The recorded intent is checked by class name and then built into the activity, because
 * Robolectric only records the launch.
 */
package com.sx.aikeyboard.ui.chat

import com.sx.aikeyboard.multiplatform.navigateToPreviewChat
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

/** The keyboard try-out page opened by its route shows the preview chat screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class PreviewChatActivityTest : BackendTest() {

    @Test
    fun routeOpensThePreviewChat() {
        MainScreen.logIn(server, "13800000805")
        navigateToPreviewChat()
        val intent = MainScreen.nextStarted()!!
        assertEquals(PreviewChatActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(PreviewChatActivity::class.java, intent).setup().get()

        assertTrue(MainScreen.waitFor { "体验键盘" in MainScreen.texts(activity) })
    }
}
