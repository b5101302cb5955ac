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
import unnamed.ImeInputMode

/**
 * Job 2 of the keyboard: English letters with shift, space, delete and enter on the soft keys; enter
 * runs the field's editor action.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImeServiceKeysTest {

    @Test
    fun lettersShiftSpaceDeleteAndEnter() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        AppCompliance.initPreferences(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity).apply { setSingleLine() }
        activity.setContentView(field)
        var action = -1
        field.setOnEditorActionListener { _, id, _ -> action = id; true }
        val editorInfo = EditorInfo()
        val connection = field.onCreateInputConnection(editorInfo)

        val service = Robolectric.buildService(ImeService::class.java).create().get()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, editorInfo)
        val inputView = service.onCreateInputView() as InputView
        service.setInputView(inputView)
        service.onStartInputView(editorInfo, false)
        settle(inputView)

        tap(inputView, ImeInputMode.KEY_LANGUAGE) // 中 → 英
        tap(inputView, ImeInputMode.KEY_SHIFT)
        "hellp".forEach { tap(inputView, KeyEvent.KEYCODE_A + (it - 'a')) }
        tap(inputView, KeyEvent.KEYCODE_DEL) // deletes in the composition: "hell"
        tap(inputView, KeyEvent.KEYCODE_O)
        tap(inputView, KeyEvent.KEYCODE_SPACE) // commits the word
        tap(inputView, KeyEvent.KEYCODE_SPACE)
        tap(inputView, KeyEvent.KEYCODE_X)
        tap(inputView, KeyEvent.KEYCODE_SPACE)
        tap(inputView, KeyEvent.KEYCODE_DEL) // deletes in the field
        assertEquals("Hello x", field.text.toString())

        tap(inputView, KeyEvent.KEYCODE_ENTER)
        assertEquals(EditorInfo.IME_ACTION_DONE, action)
    }

    private fun tap(inputView: InputView, keyCode: Int) {
        val keyboard = tree(inputView).filterIsInstance<TextKeyboard>().single { visible(it, inputView) }
        val key = keyboard.softKeyboard.findKeyByCode(keyCode)!!
        val x = (key.pixelLeft + key.pixelRight) / 2f
        val y = (key.pixelTop + key.pixelBottom) / 2f
        val time = SystemClock.uptimeMillis()
        keyboard.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        keyboard.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle(inputView)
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

    /** Shown within [root]: visible, as are its parents up to [root] (the IME window is not attached here). */
    private fun visible(view: View, root: View): Boolean =
        view.visibility == View.VISIBLE && (view === root || (view.parent as? View)?.let { visible(it, root) } == true)

    private fun tree(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { tree(view.getChildAt(it)) } else emptyList()
}
