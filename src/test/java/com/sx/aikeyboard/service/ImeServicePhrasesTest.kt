package com.sx.aikeyboard.service

import android.view.KeyEvent
import android.view.View
import com.sx.aikeyboard.database.DataBaseKT
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.ime.AppResources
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
 * A phrase typed into the text box over the keyboard (the menu row's add item) is saved with
 * Enter, then listed by the row's phrases item, edited (an edit left unsaved keeps the phrase), sent and deleted there;
 * the phrases DAO and the list follow.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class ImeServicePhrasesTest : BackendTest() {

    @Test
    fun addEditDeleteAPhrase() {
        val keyboard = KeyboardOverField()
        val phrases = { DataBaseKT.instance.phraseDao.getAll().map { it.phrase } }
        val list = {
            keyboard.tapMenu(AiMode.Phrases)
            keyboard.texts()
        }

        keyboard.tapMenu(AiMode.AddPhrases)
        assertTrue(keyboard.inputView.isAddPhrasesShowing())
        "ok".forEach { keyboard.tapKey(KeyEvent.KEYCODE_A + (it - 'a')) }
        keyboard.tapKey(KeyEvent.KEYCODE_ENTER)
        assertFalse(keyboard.inputView.isAddPhrasesShowing())
        assertEquals(listOf("ok"), phrases())
        assertEquals("", keyboard.field.text.toString())

        assertTrue("ok" in list())
        keyboard.tapText("编辑")
        keyboard.inputView.editPhrasesView.findViewById<View>(AppResources.Id.iv_back).performClick()
        assertEquals(listOf("ok"), phrases()) // an edit left keeps the phrase
        list()
        keyboard.tapText("编辑")
        "ay".forEach { keyboard.tapKey(KeyEvent.KEYCODE_A + (it - 'a')) }
        keyboard.tapKey(KeyEvent.KEYCODE_ENTER)
        assertEquals(listOf("okay"), phrases())
        assertTrue("okay" in list() && "ok" !in list())
        keyboard.tapText("okay")
        assertEquals("okay", keyboard.field.text.toString())

        keyboard.tapText("删除")
        assertEquals(emptyList<String>(), phrases())
        assertFalse("okay" in keyboard.texts())
    }
}
