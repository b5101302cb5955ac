/*
 * Launches the splash with no consent stored. It checks that the consent dialog's texts appear and
 * that nothing else happens: no agreement is stored, no activity is started and no device
 * registration reaches the backend.
 */
package com.sx.aikeyboard.ui.splash

import com.sx.android.framework.base.global.AppCompliance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** First start: the splash shows the privacy consent dialog and nothing else runs until the user answers. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = [ShadowLooperCrashCatch::class])
class SplashConsentTest : BackendTest() {

    @Test
    fun firstStartShowsOnlyTheConsentDialog() {
        StartScreen.launchSplash()

        assertTrue(StartScreen.waitFor { "同意并继续" in StartScreen.dialogTexts() })
        assertTrue(StartScreen.dialogTexts().containsAll(listOf("欢迎来到嘴替小助", "不同意")))
        // A condition that never holds makes waitFor simply run the looper and the app's threads
        // for 2 seconds. Start-up work that ignores the dialog gets time to show up before the
        // checks.
        StartScreen.waitFor(2_000) { false }
        assertFalse(AppCompliance.isUserAgreed())
        assertNull(StartScreen.startedActivity())
        assertEquals(emptyList<String>(), server.received("api/base/device/register"))
    }
}
