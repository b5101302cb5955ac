package com.sx.aikeyboard.service

import android.view.KeyEvent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Pinyin typed on the soft keys offers its word among the first candidates ("nihao" 你好, and
 * the common words whose characters rank low on their own, such as 谢 of xie), and a tap on it commits the word.
 */
@RunWith(RobolectricTestRunner::class)
class ImeServicePinyinTest {

    @Test
    fun commonWordsAreOfferedAndATapCommitsThem() {
        // As the README's start (AppStart.keyboard) does: the service, the field's connection, the input view.
        val started = KeyboardPanels.start()
        val inputView = started.inputView
        val words = linkedMapOf(
            "nihao" to "你好", "xiexie" to "谢谢", "zaijian" to "再见", "pengyou" to "朋友", "gongzuo" to "工作",
            "wanshang" to "晚上", "chifan" to "吃饭", "jintian" to "今天",
        )
        words.forEach { (pinyin, word) ->
            pinyin.forEach { KeyboardPanels.tapCode(inputView, KeyEvent.KEYCODE_A + (it - 'a')) }

            val shown = KeyboardPanels.all<TextView>(inputView).filter { KeyboardPanels.visible(it, inputView) }
            val candidates = shown.map { it.text.toString() }
            assert(candidates.indexOf(word) in 0 until 5) { "$pinyin: $candidates" }
            shown.first { it.text.toString() == word }.performClick()
        }

        assertEquals(words.values.joinToString(""), started.field.text.toString())
    }
}
