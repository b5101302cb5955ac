/*
 * Checks that launching the main screen after login triggers a cold-start popup check. That check
 * must store the published update and open AndroidAppUpdateActivity. The stored update is cleared
 * before and after the test, and the published version is withdrawn in finally, so neither remains
 * for later tests even when an assertion fails.
 */
package com.sx.aikeyboard.ui.main

import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.update.AppInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Main shell: the cold-start check (api/base/popup/check, cold_start) opens the update page for a
 * version the stand-in published.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class ColdStartUpdateTest : BackendTest() {

    @Test
    fun coldStartCheckOpensTheUpdatePage() {
        // Clearing first means a non-null value later can only come from this launch's check.
        AppInfoManager.clearAppUpdateInfo()
        server.publishUpdate("发现新版本 2.0", "修复了一些问题")
        try {
            MainScreen.logIn(server, "13800000742")
            MainScreen.launchMain()
            assertTrue(MainScreen.waitFor { AppInfoManager.getAppUpdateInfo() != null })
            // any() accepts several popup-check requests as long as one of them carries
            // cold_start.
            assertTrue(server.received("api/base/popup/check").any { "cold_start" in it })
            assertEquals("发现新版本 2.0", AppInfoManager.getAppUpdateInfo()?.title)
            // startedActivities consumes the recorded starts, so it is read only once here and
            // checked with in.
            assertTrue("com.sx.aikeyboard.ui.update.AndroidAppUpdateActivity" in MainScreen.startedActivities())
        } finally {
            server.withdrawUpdate()
            AppInfoManager.clearAppUpdateInfo()
        }
    }
}
