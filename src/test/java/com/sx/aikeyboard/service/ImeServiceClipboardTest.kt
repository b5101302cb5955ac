package com.sx.aikeyboard.service

import android.content.ClipData
import android.content.ClipboardManager
import com.sx.aikeyboard.database.DataBaseKT
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AiMode

/**
 * A text copied in another app shows on the keyboard, a tap types it into the field, and the
 * clipboard history (its DAO) lists it; the menu row's clipboard item shows the history, whose texts a tap types, and
 * its clear item empties it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class ImeServiceClipboardTest : BackendTest() {

    @Test
    fun copiedTextShowsTypesAndIsListed() {
        val keyboard = KeyboardOverField()
        val copied = "今晚一起吃饭吧"

        StartScreen.app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("chat", copied))
        keyboard.settle()
        keyboard.tapText(copied)
        assertEquals(copied, keyboard.field.text.toString())

        assertEquals(listOf(copied), DataBaseKT.instance.clipboardDao.getAll().map { it.content })
        keyboard.tapMenu(AiMode.ClipBoard)
        assertTrue(keyboard.texts().toString(), copied in keyboard.texts())
        keyboard.tapText(copied)
        assertEquals(copied + copied, keyboard.field.text.toString())

        keyboard.tapMenu(AiMode.ClearClipBoard)
        assertEquals(emptyList<String>(), DataBaseKT.instance.clipboardDao.getAll())
        assertFalse(copied in keyboard.texts())
    }
}
