/*
 * Launches the splash and taps the disagree text in the consent dialog. It expects the process to
 * be killed, no agreement to be stored and no activity to be started.
 */
package com.sx.aikeyboard.ui.splash

import android.os.Process
import com.sx.android.framework.base.global.AppCompliance
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess

/** Disagree on first start: the app exits without going anywhere. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = [ShadowLooperCrashCatch::class])
class SplashDisagreeTest : BackendTest() {

    @Test
    fun disagreeExits() {
        StartScreen.launchSplash()
        assertTrue(StartScreen.waitFor { "不同意" in StartScreen.dialogTexts() })
        // The text ignores taps in its first 500 ms on screen.
        Thread.sleep(600)

        StartScreen.tapDialogText("不同意")

        // ShadowProcess records the kill instead of ending the JVM, so wasKilled can be polled; 5
        // seconds bounds the wait.
        assertTrue(StartScreen.waitFor(5_000) { ShadowProcess.wasKilled(Process.myPid()) })
        assertFalse(AppCompliance.isUserAgreed())
        assertNull(StartScreen.startedActivity())
    }
}
