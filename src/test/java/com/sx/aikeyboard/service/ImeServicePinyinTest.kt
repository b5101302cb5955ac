package com.sx.aikeyboard.service

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.keyboard.TextKeyboard
import com.sx.android.framework.base.global.AppCompliance
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 1 of the keyboard: pinyin "nihao" typed on the soft keys offers 你好, and a tap on it commits 你好. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImeServicePinyinTest {

    @Test
    fun nihaoCommitsTheTappedCandidate() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        AppCompliance.initPreferences(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        val editorInfo = EditorInfo()
        val connection = field.onCreateInputConnection(editorInfo)

        // As the README's start (AppStart.keyboard) does: the service, the field's connection, the input view.
        val service = Robolectric.buildService(ImeService::class.java).create().get()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, editorInfo)
        val inputView = service.onCreateInputView() as InputView
        service.setInputView(inputView)
        service.onStartInputView(editorInfo, false)
        settle(inputView)

        val keyboard = all<TextKeyboard>(inputView).single { visible(it, inputView) }
        "nihao".forEach { tap(keyboard, KeyEvent.KEYCODE_A + (it - 'a')) }
        settle(inputView)

        val candidates = all<TextView>(inputView).filter { visible(it, inputView) }.map { it.text.toString() }
        val nihao = all<TextView>(inputView).first { visible(it, inputView) && it.text.toString() == "你好" }
        assert(candidates.indexOf("你好") < 5) { "candidates: $candidates" }
        nihao.performClick()

        assertEquals("你好", field.text.toString())
    }

    private fun tap(keyboard: TextKeyboard, keyCode: Int) {
        val key = keyboard.softKeyboard.findKeyByCode(keyCode)!!
        val x = (key.pixelLeft + key.pixelRight) / 2f
        val y = (key.pixelTop + key.pixelBottom) / 2f
        val time = SystemClock.uptimeMillis()
        keyboard.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        keyboard.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun settle(view: View) {
        shadowOf(Looper.getMainLooper()).idle()
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        view.layout(0, 0, 1080, view.measuredHeight)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private inline fun <reified T : View> all(view: View): List<T> = tree(view).filterIsInstance<T>()

    /** Shown within [root]: visible, as are its parents up to [root] (the IME window is not attached here). */
    private fun visible(view: View, root: View): Boolean =
        view.visibility == View.VISIBLE && (view === root || (view.parent as? View)?.let { visible(it, root) } == true)

    private fun tree(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { tree(view.getChildAt(it)) } else emptyList()
}
