package com.sx.aikeyboard.service

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.multiplatform.initCompliance
import unnamed.AiMode

/**
 * The keyboard started over an EditText in the app (consent given, so the service sets up its clipboard and
 * theme listeners), its window shown; taps on its keys and on its texts.
 */
class KeyboardOverField {
    val field: EditText
    val service: ImeService
    val inputView: InputView

    init {
        initCompliance()
        val started = KeyboardPanels.show()
        field = started.field
        service = started.service
        inputView = started.inputView
        // The keyboard goes on screen below the field (Robolectric has no window area for an input method).
        (inputView.parent as ViewGroup).removeView(inputView)
        (field.parent as ViewGroup).addView(inputView, ViewGroup.LayoutParams(-1, -2))
        check(inputView.isShown) { "the keyboard is not on screen" }
        settle()
    }

    fun settle() = KeyboardPanels.settle(inputView)

    /** Taps the key [keyCode] of the keyboard on show. */
    fun tapKey(keyCode: Int) = KeyboardPanels.tapCode(inputView, keyCode)

    /** Taps the menu row's item of [action]. */
    fun tapMenu(action: AiMode) = KeyboardPanels.tapMenu(inputView, action)

    /** The texts on show in the keyboard. */
    fun texts(): List<String> = shownTexts().map { it.text.toString() }

    /** Taps the [index]th text [text] on show. */
    fun tapText(text: String, index: Int = 0) {
        shownTexts().filter { it.text.toString() == text }[index].performClick()
        settle()
    }

    private fun shownTexts(): List<TextView> =
        KeyboardPanels.all<TextView>(inputView).filter { KeyboardPanels.visible(it, inputView) }
}
