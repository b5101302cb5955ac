/*
 * Drives the app-update page under Robolectric. A logged-in user and an update record are set
 * before the activity starts. The test touches the update button, waits until the remembered
 * download URL and the 0% progress text both appear, and then closes the progress dialog. After
 * closing, it checks three things: the page finishes, the remembered URL stays empty past an extra
 * wait, and no ACTION_VIEW activity was started. The class shares one backend server, which starts
 * before the test and stops after it, and the update record is cleared at the end.
 */
package com.sx.aikeyboard.ui.update

import android.content.Intent
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.business.data.update.AppUpdateLocalDataSource
import com.sx.multiplatform.domain.model.update.AppUpdateInfo
import com.sx.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * App update: the update page shows the published version; "立即更新" downloads the APK from the
 * stand-in (under Robolectric it stays at 0%); closing the progress dialog cancels it: the remembered download is
 * dropped, no installer opens and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class AndroidAppUpdateActivityTest {

    @Test
    fun updateStartsTheDownloadAndCancelStopsIt() {
        Session.logIn(server, "13800000015")
        val apk = "${server.url}/files/app-update.apk"
        // The download URL is built from the server's own address, so the later checks can compare
        // the remembered URL with this exact string.
        AppInfoManager.setAppUpdateInfo(AppUpdateInfo(title = "新版本", updateContent = "修复问题",
            downloadUrl = apk, isForced = false, updateType = "normal"))
        val activity = Robolectric.buildActivity(AndroidAppUpdateActivity::class.java).setup().get()
        assertTrue(StartScreen.waitFor { StartScreen.dialogTexts().contains("新版本") })

        Session.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "立即更新")

        val local = AppUpdateLocalDataSource()
        // Both conditions must hold in the same poll: the URL is remembered once the download
        // starts, and the progress dialog shows 0%.
        assertTrue(StartScreen.waitFor { local.getLastDownloadUrl() == apk && "0%" in StartScreen.dialogTexts() })

        Session.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "close")

        assertTrue(StartScreen.waitFor { activity.isFinishing && local.getLastDownloadUrl() == null })
        // The real-time sleep and a wait that never succeeds give any late download callback time
        // to run, so a URL written back after the close would be caught by the next check.
        Thread.sleep(1000)
        StartScreen.waitFor(500) { false }
        assertEquals(null, local.getLastDownloadUrl())
        // Drains every intent started on the application; an ACTION_VIEW intent among them would
        // mean an installer was opened.
        assertTrue(generateSequence { shadowOf(StartScreen.app).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
    }

    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = StartScreen.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() {
            // Cleared so the update record set by the test does not stay for classes that run
            // after this one.
            AppInfoManager.clearAppUpdateInfo()
            server.stop()
        }
    }
}
