package com.sx.aikeyboard.service

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.TextView
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.keyboard.TextKeyboard
import com.sx.aikeyboard.multiplatform.initCompliance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        field = EditText(activity)
        activity.setContentView(field)
        val editorInfo = EditorInfo()
        val connection = field.onCreateInputConnection(editorInfo)
        service = Robolectric.buildService(ImeService::class.java).create().get()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, editorInfo)
        inputView = service.onCreateInputView() as InputView
        service.setInputView(inputView)
        // The keyboard goes on screen below the field (Robolectric has no window area for an input method).
        (inputView.parent as ViewGroup).removeView(inputView)
        activity.addContentView(inputView, ViewGroup.LayoutParams(-1, -2))
        check(inputView.isShown) { "the keyboard is not on screen" }
        service.onStartInputView(editorInfo, false)
        settle()
    }

    fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        inputView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        inputView.layout(0, 0, 1080, inputView.measuredHeight)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the key [keyCode] of the keyboard on show. */
    fun tapKey(keyCode: Int) {
        val keyboard = tree(inputView).filterIsInstance<TextKeyboard>().single { visible(it) }
        val key = keyboard.softKeyboard.findKeyByCode(keyCode)!!
        val x = (key.pixelLeft + key.pixelRight) / 2f
        val y = (key.pixelTop + key.pixelBottom) / 2f
        val time = SystemClock.uptimeMillis()
        keyboard.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        keyboard.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** The texts on show in the keyboard. */
    fun texts(): List<String> = shownTexts().map { it.text.toString() }

    /** Taps the [index]th text [text] on show. */
    fun tapText(text: String, index: Int = 0) {
        shownTexts().filter { it.text.toString() == text }[index].performClick()
        settle()
    }

    private fun shownTexts(): List<TextView> = tree(inputView).filterIsInstance<TextView>().filter { visible(it) }

    private fun visible(view: View): Boolean =
        view.visibility == View.VISIBLE && (view === inputView || (view.parent as? View)?.let { visible(it) } == true)

    private fun tree(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { tree(view.getChildAt(it)) } else emptyList()
}
