package com.sx.aikeyboard.service

import android.Manifest
import android.view.View
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import com.sx.multiplatform.domain.model.user.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ChatTargetFullScreenView

/**
 * AI in the keyboard: the 工具 tab shows the tools of api/chat/function/list/get/v3; a tool
 * (AI问答) opens its chat, a typed question gets its answer, and opening the tool again clears that history.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A 1080x1920 phone: the window is as big as KeyboardPanels lays the keyboard out, so the chat panel is on screen.
@Config(shadows = [ShadowLooperCrashCatch::class], qualifiers = "w360dp-h640dp-xxhdpi")
class ImeServiceToolsTest : BackendTest() {

    @Test
    fun toolsTabListsToolsAndToolChatAnswersThenClears() {
        Session.logIn(server, "13800000952")
        shadowOf(StartScreen.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)
        KeyboardPanels.tapTopBar(inputView, 3)
        assertTrue(KeyboardPanels.waitShown(inputView, "AI问答"))
        assertTrue(KeyboardPanels.shownTexts(inputView).containsAll(listOf("短视频解析", "朋友圈配图", "卡路里助手", "法律咨询")))
        KeyboardPanels.openTool(inputView, "AI问答")
        assertTrue(KeyboardPanels.waitShown(inputView, "有问必答，帮你理清思路"))

        val input = KeyboardPanels.ask(inputView, "怎么学好英语")
        assertTrue(KeyboardPanels.waitShown(inputView, "可以按下面的步骤来"))
        // The text box closed once it handed the question on.
        assertFalse(inputView.isAddPhrasesShowing())
        // A second answer fills the list: the input row stays under it.
        KeyboardPanels.ask(inputView, "每天要背多少单词")
        assertTrue(KeyboardPanels.waitShown(inputView, "你的问题：每天要背多少单词"))
        assertTrue(KeyboardPanels.visible(input, inputView) && input.height > 0)

        // The chat panel's own back button.
        val page = generateSequence(input as View) { it.parent as? View }.first { it.id == AppResources.Id.rl_root }
        KeyboardPanels.all<View>(page).single { it.id == AppResources.Id.iv_back }.performClick()
        KeyboardPanels.settle(inputView)
        KeyboardPanels.openTool(inputView, "AI问答")
        assertTrue(KeyboardPanels.waitShown(inputView, "有问必答，帮你理清思路"))
        assertFalse(KeyboardPanels.shownTexts(inputView).any { it.contains("可以按下面的步骤来") })

        // In a keyboard made anew, a new chat target reloads the tools once: for the page that is shown, not for
        // the one that went.
        val again = KeyboardPanels.inWindow(KeyboardPanels.show().inputView)
        KeyboardPanels.tapTopBar(again, 3)
        assertTrue(KeyboardPanels.waitShown(again, "AI问答"))
        val asked = server.received(TOOL_LIST).size
        ChatTargetFullScreenView.setChatTarget(User(id = "7"))
        assertTrue(StartScreen.waitFor { server.received(TOOL_LIST).size > asked })
        StartScreen.waitFor(1_000) { false }
        assertEquals(asked + 1, server.received(TOOL_LIST).size)
    }

    private companion object {
        const val TOOL_LIST = "api/chat/function/list/get/v3"
    }
}
