package com.sx.aikeyboard.service

import android.app.Activity
import android.app.Application
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sx.aikeyboard.ai.components.navigation.DropletNavigationView
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.keyboard.TextKeyboard
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.ime.AppResources
import com.sx.android.framework.base.global.AppCompliance
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AiMode
import unnamed.AiResultPageManager
import unnamed.CandidatesMenuAdapter
import unnamed.SoftKey

/** The keyboard started over an EditText; helpers of the keyboard panel tests. */
internal object KeyboardPanels {

    class Started(val field: EditText, val inputView: InputView, val service: ImeService)

    /**
     * [settings] runs once the app's context is set, before the keyboard starts; [field] readies the field; [tab] is
     * chosen on the top bar after the start (null: the start panel stays).
     */
    fun start(tab: AiMode? = AiMode.KEYBOARD, settings: () -> Unit = {}, field: EditText.() -> Unit = {}): Started {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        AppCompliance.initPreferences(app)
        settings()
        return show(tab, field)
    }

    /** The keyboard over a new EditText, with the app as it is. */
    fun show(tab: AiMode? = AiMode.KEYBOARD, field: EditText.() -> Unit = {}): Started {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val editText = EditText(activity).apply(field)
        activity.setContentView(editText)
        // The field typed into has the focus (of the window in front), as a tap on it leaves it: keys sent reach it.
        editText.requestFocus()
        val editorInfo = EditorInfo()
        val connection = editText.onCreateInputConnection(editorInfo)
        val service = Robolectric.buildService(ImeService::class.java).create().get()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, editorInfo)
        val inputView = service.onCreateInputView() as InputView
        service.setInputView(inputView)
        service.onStartInputView(editorInfo, false)
        // The start panel follows the stored choice (the reply panel on a first start); most tests choose 键盘.
        tab?.let { inputView.setUiState(it) }
        settle(inputView)
        return Started(editText, inputView, service)
    }

    /**
     * The keyboard moved into an activity's window, as the IME's own window holds it on a device: the AI containers
     * build their pages when attached, and the keyboard's dialogs show through View.post.
     */
    fun inWindow(inputView: InputView): InputView {
        (inputView.parent as ViewGroup).removeView(inputView)
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(inputView)
        settle(inputView)
        return inputView
    }

    /** Taps the top bar's item [index] (0 Avatar, 1 帮表达, 2 帮回复, 3 工具, 4 键盘) where the bar laid it out. */
    fun tapTopBar(inputView: InputView, index: Int) {
        settle(inputView)
        val bar = all<DropletNavigationView>(inputView).single()
        @Suppress("UNCHECKED_CAST")
        val rect = (DropletNavigationView::class.java.getDeclaredField("itemRects").apply { isAccessible = true }
            .get(bar) as List<RectF>)[index]
        touch(bar, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY())
        touch(bar, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY())
        settle(inputView)
    }

    /** A tap on 帮表达's input box, which the app follows with its usage check; the texts the keyboard shows once a dialog offers WeChat pay. */
    fun usageChecked(inputView: InputView): List<TextView> {
        tapTopBar(inputView, 1)
        AiResultPageManager.pages[0].rootView.findViewById<View>(AppResources.Id.ll_input).performClick()
        StartScreen.waitFor { settle(inputView); all<TextView>(inputView).any { it.id == AppResources.Id.tv_wechat && visible(it, inputView) } }
        return all<TextView>(inputView).filter { visible(it, inputView) }
    }

    /** Taps the shown dialog's WeChat button ([texts] from [usageChecked]); the activity it started. */
    fun payByWeChat(texts: List<TextView>): Intent {
        MainScreen.startedActivities()
        texts.single { it.id == AppResources.Id.tv_wechat }.performClick()
        return MainScreen.nextStarted()!!
    }

    /** The soft keyboard shown. */
    fun keyboard(inputView: InputView): TextKeyboard = all<TextKeyboard>(inputView).single { visible(it, inputView) }

    fun tap(inputView: InputView, key: (SoftKey) -> Boolean) {
        val keyboard = keyboard(inputView)
        val soft = keyboard.softKeyboard.keyRows.flatten().first(key)
        val x = (soft.pixelLeft + soft.pixelRight) / 2f
        val y = (soft.pixelTop + soft.pixelBottom) / 2f
        touch(keyboard, MotionEvent.ACTION_DOWN, x, y)
        touch(keyboard, MotionEvent.ACTION_UP, x, y)
        settle(inputView)
    }

    fun tapCode(inputView: InputView, code: Int) = tap(inputView) { it.keyCode == code }

    /** Taps the item of [action] in the menu row (shown in the candidate bar's place while nothing is composed). */
    fun tapMenu(inputView: InputView, action: AiMode) {
        val row = all<RecyclerView>(inputView).single { it.adapter is CandidatesMenuAdapter && visible(it, inputView) }
        val position = (row.adapter as CandidatesMenuAdapter).items.indexOfFirst { it.action() == action }
        row.scrollToPosition(position)
        settle(inputView)
        row.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle(inputView)
    }

    fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    /** Taps [view] as a finger would, a down and an up at its centre sent to the keyboard: it must be shown, laid out and on top. */
    fun tapView(inputView: InputView, view: View) {
        // Laid out anew from the keyboard down to the view (a page laid out on its own may overrun its container).
        view.requestLayout()
        settle(inputView)
        check(visible(view, inputView) && view.width > 0 && view.height > 0) { "not laid out: $view" }
        val rect = android.graphics.Rect(0, 0, view.width, view.height).also { inputView.offsetDescendantRectToMyCoords(view, it) }
        touch(inputView, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY())
        touch(inputView, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY())
        settle(inputView)
    }

    fun settle(view: View) {
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idle()
            view.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
            )
            view.layout(0, 0, 1080, view.measuredHeight)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the shown tool [name] in the 工具 tab's list. */
    fun openTool(inputView: InputView, name: String) {
        val item = shown<TextView>(inputView).first { it.text.toString() == name }
        generateSequence(item as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle(inputView)
    }

    /** Types [question] into the shown tool chat's input and sends it; the input's view. */
    fun ask(inputView: InputView, question: String): TextView {
        val input = shown<TextView>(inputView).single { it.id == AppResources.Id.tv_input }
        tapView(inputView, input)
        all<EditText>(inputView.mAddPhrasesLayout).single { it.id == AppResources.Id.et_phrases }.setText(question)
        all<View>(inputView.mAddPhrasesLayout).single { it.id == AppResources.Id.tvGenerate }.performClick()
        return input
    }

    inline fun <reified T : View> shown(inputView: InputView): List<T> =
        all<T>(inputView.mSkbRoot).filter { visible(it, inputView) }

    fun shownTexts(inputView: InputView) = shown<TextView>(inputView).map { it.text.toString() }

    fun waitShown(inputView: InputView, text: String) = StartScreen.waitFor {
        settle(inputView)
        shownTexts(inputView).any { it.contains(text) }
    }

    inline fun <reified T : View> all(view: View): List<T> = tree(view).filterIsInstance<T>()

    /** Shown within [root]: visible, as are its parents up to [root] (the IME window is not attached here). */
    fun visible(view: View, root: View): Boolean =
        view.visibility == View.VISIBLE && (view === root || (view.parent as? View)?.let { visible(it, root) } == true)

    fun tree(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { tree(view.getChildAt(it)) } else emptyList()
}
