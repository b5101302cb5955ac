package com.sx.aikeyboard.service

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import com.sx.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * AI in the keyboard (issue 11): job 5, the 工具 tab shows the tools of api/chat/function/list/get/v3; job 6, a tool
 * (AI问答) opens its chat, a typed question gets its answer, and opening the tool again clears that history.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A 1080x1920 phone: the window is as big as KeyboardPanels lays the keyboard out, so the chat panel is on screen.
@Config(shadows = [ShadowLooperCrashCatch::class], qualifiers = "w360dp-h640dp-xxhdpi")
class ImeServiceToolsTest {

    @Test
    fun toolsTabListsToolsAndToolChatAnswersThenClears() {
        Session.logIn(server, "13800000952")
        shadowOf(StartScreen.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)
        KeyboardPanels.tapTopBar(inputView, 3)
        assertTrue(waitShown(inputView, "AI问答"))
        assertTrue(shownTexts(inputView).containsAll(listOf("短视频解析", "朋友圈配图", "卡路里助手", "法律咨询")))
        openTool(inputView, "AI问答")
        assertTrue(waitShown(inputView, "有问必答，帮你理清思路"))

        val input = shown<TextView>(inputView).single { it.id == AppResources.Id.tv_input }
        input.performClick()
        KeyboardPanels.settle(inputView)
        KeyboardPanels.all<EditText>(inputView.mAddPhrasesLayout).single { it.id == AppResources.Id.et_phrases }.setText("怎么学好英语")
        KeyboardPanels.all<View>(inputView.mAddPhrasesLayout).single { it.id == AppResources.Id.tvGenerate }.performClick()
        assertTrue(waitShown(inputView, "可以按下面的步骤来"))

        // The chat panel's own back button (every page stacked in the tools container has an iv_back).
        KeyboardPanels.all<View>(input.parent as View).single { it.id == AppResources.Id.iv_back }.performClick()
        KeyboardPanels.settle(inputView)
        openTool(inputView, "AI问答")
        assertTrue(waitShown(inputView, "有问必答，帮你理清思路"))
        assertFalse(shownTexts(inputView).any { it.contains("可以按下面的步骤来") })
    }

    private fun openTool(inputView: InputView, name: String) {
        val item = shown<TextView>(inputView).first { it.text.toString() == name }
        generateSequence(item as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        KeyboardPanels.settle(inputView)
    }

    private inline fun <reified T : View> shown(inputView: InputView): List<T> =
        KeyboardPanels.all<T>(inputView.mSkbRoot).filter { KeyboardPanels.visible(it, inputView) }

    private fun shownTexts(inputView: InputView) = shown<TextView>(inputView).map { it.text.toString() }

    private fun waitShown(inputView: InputView, text: String) = StartScreen.waitFor {
        KeyboardPanels.settle(inputView)
        shownTexts(inputView).any { it.contains(text) }
    }

    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = StartScreen.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
