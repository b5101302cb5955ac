package com.sx.aikeyboard.service

import android.view.KeyEvent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1 of the keyboard: pinyin "nihao" typed on the soft keys offers 你好, and a tap on it commits 你好. */
@RunWith(RobolectricTestRunner::class)
class ImeServicePinyinTest {

    @Test
    fun nihaoCommitsTheTappedCandidate() {
        // As the README's start (AppStart.keyboard) does: the service, the field's connection, the input view.
        val started = KeyboardPanels.start()
        val inputView = started.inputView
        "nihao".forEach { KeyboardPanels.tapCode(inputView, KeyEvent.KEYCODE_A + (it - 'a')) }

        val shown = KeyboardPanels.all<TextView>(inputView).filter { KeyboardPanels.visible(it, inputView) }
        val candidates = shown.map { it.text.toString() }
        assert(candidates.indexOf("你好") < 5) { "candidates: $candidates" }
        shown.first { it.text.toString() == "你好" }.performClick()

        assertEquals("你好", started.field.text.toString())
    }
}
