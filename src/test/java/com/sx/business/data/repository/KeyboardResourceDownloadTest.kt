package com.sx.business.data.repository

import com.sx.aikeyboard.ViewModelEntryPoint
import com.sx.aikeyboard.multiplatform.initCompliance
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.business.domain.model.app.KeyboardResourceState
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The keyboard's dictionary download, which the splash, the main page and the keyboard's 帮表达 page each start: two
 * starts at once fetch and unpack it once, and the dictionary is in place (before, both ran: one then failed with
 * "下载文件不存在", and its clearing could wipe what the other had unpacked).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLooperCrashCatch::class])
class KeyboardResourceDownloadTest : BackendTest() {

    @Test
    fun twoStartsAtOnceLeaveTheDictionaryInPlace() = runBlocking(Dispatchers.IO) {
        StartScreen.createProviders()
        initCompliance()
        val useCase = EntryPointAccessors.fromApplication(StartScreen.app, ViewModelEntryPoint::class.java)
            .getAIBetterMainViewModel().keyboardResourceUseCase
        List(2) { async { useCase.downloadResources() } }.awaitAll()
        val state = withTimeout(20_000) {
            useCase.getResourceStateFlow().first { it is KeyboardResourceState.Completed || it is KeyboardResourceState.Error }
        }
        assertEquals(KeyboardResourceState.Completed, state)
        assertTrue(File(StartScreen.app.getExternalFilesDir("rime"), "default.yaml").isFile)
    }
}
