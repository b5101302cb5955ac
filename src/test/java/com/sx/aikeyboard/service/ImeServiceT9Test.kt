package com.sx.aikeyboard.service

import android.view.KeyEvent
import android.widget.TextView
import com.sx.aikeyboard.service.KeyboardPanels.all
import com.sx.aikeyboard.service.KeyboardPanels.settle
import com.sx.aikeyboard.service.KeyboardPanels.tap
import com.sx.aikeyboard.service.KeyboardPanels.tapCode
import com.sx.aikeyboard.service.KeyboardPanels.visible
import com.sx.aikeyboard.multiplatform.initCompliance
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import unnamed.UserDataUtils
import unnamed.AppContainer
import unnamed.ImeInputMode

/**
 * With T9 pinyin as the Chinese mode, the digits 6 4 4 2 6 offer 你好 and a tap
 * commits it, also after the reset that consent sets off; 123 opens the number keypad, whose keys type their digits.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class ImeServiceT9Test : BackendTest() {

    @After
    fun restore() {
        AppContainer.instance.preferenceStore.defaultChineseMode().set(ImeInputMode.MODE_HALF_CHINESE)
        AppContainer.instance.preferenceStore.inputMode().set(ImeInputMode.MODE_HALF_CHINESE)
        AppContainer.instance.preferenceStore.chineseSchema().set("pinyin")
    }

    @Test
    fun t9DigitsGiveCandidatesAndTheKeypadTypesDigits() {
        val started = KeyboardPanels.start {
            AppContainer.instance.preferenceStore.defaultChineseMode().set(ImeInputMode.MODE_PRIMARY_LAYOUT or ImeInputMode.GROUP_CHINESE)
            AppContainer.instance.preferenceStore.chineseSchema().set("t9_pinyin")
        }
        val inputView = started.inputView
        // Consent comes after the keyboard's start: the app's start and the end of the keyboard's dictionary download
        // each run the Launcher, which raises the dictionary version and resets the input kernel on the main thread
        // (selecting the stored schema again and clearing what is composed). Typing starts once the download has
        // ended and every reset has run.
        initCompliance()
        assertTrue(StartScreen.waitFor(60_000) { kernelReset() })
        assertEquals(20250606, UserDataUtils.getInstance().getPreferences().dictVersion().get())
        settle(inputView)

        "64426".forEach { tapCode(inputView, KeyEvent.KEYCODE_0 + (it - '0')) }
        all<TextView>(inputView).first { visible(it, inputView) && it.text.toString() == "你好" }.performClick()
        settle(inputView)
        assertEquals("你好", started.field.text.toString())

        tapCode(inputView, ImeInputMode.KEY_SYMBOL) // 123
        "2025".forEach { digit -> tap(inputView) { it.label == "$digit" } }
        assertEquals("你好2025", started.field.text.toString())
    }

    /** The download has ended (its Launcher run has begun by then) and every Launcher run's kernel reset is done. */
    private fun kernelReset(): Boolean {
        val logs = ShadowLog.getLogs()
        return logs.any { it.msg == "键盘资源下载流程完成" } &&
            logs.count { it.tag == "Launcher" && it.msg == "开始同步初始化键盘数据" } ==
            logs.count { it.msg.startsWith("Kernel.resetIme: 输入法内核重置完成") }
    }
}
