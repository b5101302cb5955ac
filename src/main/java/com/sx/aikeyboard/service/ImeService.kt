/*
 * Runs the keyboard as an Android input method. It creates the InputView and forwards editor
 * lifecycle, selection, key and window events to it. It also offers helpers that write text, keys
 * and editor actions through the current input connection. Listener and view model setup waits in
 * onCreate until AppCompliance reports agreement, and onDestroy removes those listeners again.
 * commitText and onStartInputView share the shouldSkipInputViewReset flag, so the editor restart
 * that follows a commit does not reset the view.
 */
package com.sx.aikeyboard.service

import android.content.res.Configuration
import android.inputmethodservice.InputMethodService
import android.os.SystemClock
import android.text.InputType
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.sx.aikeyboard.ViewModelEntryPoint
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.feature.better.AIBetterMainViewModel
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.keyboard.KeyboardContainerManager
import com.sx.aikeyboard.keyboard.container.ClipBoardContainer
import com.sx.aikeyboard.view.adaptation.ViewScreenAdapter
import com.sx.android.framework.base.global.AppCompliance
import com.sx.android.framework.base.ktx.setKeyboardToastViewManager
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.log.logInfoFor
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AiMode
import unnamed.AiSessionManager
import unnamed.AppComponent
import unnamed.ClipboardMonitor
import unnamed.ClipboardStore
import unnamed.EditorInfoHolder
import unnamed.ErrorCodeHandler
import unnamed.InputTypeAnalyzer
import unnamed.KeyboardLayout
import unnamed.PinyinValidator
import unnamed.SendActionDetector
import unnamed.SurroundingTextTracker
import unnamed.isNightMode

class ImeService : InputMethodService() {

    /**
     * commitText sets this flag, and it is cleared at the end of every onStartInputView and in
     * onFinishInputView. While it is true, onStartInputView neither resets the view nor calls
     * startInput, and only informs SendActionDetector. Example: committing a word sets it, the
     * editor restarts, that one start is skipped, and the next start resets normally.
     */
    val shouldSkipInputViewReset by lazy {
        AtomicBoolean(false)
    }


    /**
     * Lets onWindowShown ignore a second show that arrives without an onWindowHidden in between,
     * so onKeyboardShown runs once per show.
     */
    private var isWindowShown = false

    /**
     * setUpServices registers this listener and onDestroy removes it. The new theme passed in is
     * ignored; the view is only asked to apply the theme itself.
     */
    private val onThemeChangeListener = ThemeManager.OnThemeChangeListener { _: Theme ->
        mInputView?.applyTheme()
    }
    /**
     * A new clipboard value is acted on only when clipboard sync is enabled in settings, the value
     * has non-whitespace text and the input view is shown. In every other case the update is
     * dropped.
     */
    private val clipboardUpdateContentListener = ClipboardStore.Listener<String> { _, value ->
        val needRefreshClipBoard = AppComponent.instance.settings().clipboardSettings().isClipboardSyncEnabled()
            && !value.isBlank()
            && (mInputView?.isShown == true)

        // If the clipboard container is already open in clipboard menu mode, its menu is shown
        // again in place. Any other state shows the single new value as clipboard content on the
        // view.
        if (needRefreshClipBoard) {
            //有新的内容，更新键盘上的区域，如果是剪切板没有内容
            if (KeyboardContainerManager.instance.currentContainer() is ClipBoardContainer &&
                (KeyboardContainerManager.instance.currentContainer() as ClipBoardContainer).menuMode == AiMode.ClipBoard
            ) {
                (KeyboardContainerManager.instance.currentContainer() as ClipBoardContainer).showMenu(AiMode.ClipBoard)
            } else {
                mInputView?.showClipboardContent(arrayOf(value))
            }
        }
    }

    /**
     * Built on first access, which setUpServices triggers. The creator registered for this class
     * in ViewModelFactory receives the Hilt entry point. If no creator is registered, it fails
     * with an error naming the class.
     */
    val vm: AIBetterMainViewModel by lazy {
        val appContext = applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            appContext,
            ViewModelEntryPoint::class.java
        )

        val creator = ViewModelFactory.creators[AIBetterMainViewModel::class]
            ?: error("No ViewModel registered for class: ${AIBetterMainViewModel::class.simpleName}")
        creator.invoke(entryPoint) as AIBetterMainViewModel
    }


    /**
     * Resolved once, so addListener in setUpServices and removeListener in onDestroy act on the
     * same object.
     */
    val clipboardUpdateContent by lazy {
        AppComponent.instance.clipboard().updateContent()
    }

    private val TAG = "app-keyboard"



    /**
     * Assigned only in onCreateInputView and null until the system asks for the view, which is why
     * most callers use safe calls.
     */
    private var mInputView: InputView? = null

    /**
     * Kept so that onDestroy can unregister a pending agreement callback if the service ends
     * before the user agrees.
     */
    private var complianceCallback: AppCompliance.ComplianceCallback? = null

    override fun onCreate() {
        super.onCreate()
        //没有同意隐私协议
        if (!AppCompliance.isUserAgreed()) {
            val callback = object : AppCompliance.ComplianceCallback {
                override fun onAgreed() {
                    setUpServices()
                    AppCompliance.removeCallback(this)
                }
            }
            complianceCallback = callback
            AppCompliance.whenAgreed(callback)
            return
        }
        setUpServices()
    }


    /**
     * Clipboard monitoring, screen adaptation and error handling start first, then the theme and
     * clipboard listeners. Starting the view model's resource collection comes last and forces the
     * lazy vm.
     */
    fun setUpServices() {
        ClipboardMonitor.reRegisterListener()

        ViewScreenAdapter.getInstance().initialize(this)
        ErrorCodeHandler.register()
        ThemeManager.addListener(onThemeChangeListener)
        clipboardUpdateContent.addListener(clipboardUpdateContentListener)
        vm.launchKeyboardResourceStateCollection()
    }

    /**
     * This is the main point where we do our initialization of the input method
     * to begin operating on an application.  At this point we have been
     * bound to the client, and are now receiving all of the detailed information
     * about the target of our edits.
     */
    override fun onStartInputView(editorInfo: EditorInfo, restarting: Boolean) {
        // The editor is stored first, so performEnterAction and other readers of EditorInfoHolder
        // see the new field for the rest of this call.
        EditorInfoHolder.set(editorInfo)

        InputTypeAnalyzer.analyze(editorInfo)
        ClipboardMonitor.clearStaleClipboard()
        if (!shouldSkipInputViewReset.get()) {
            mInputView?.reset()
        }

        val inputView = mInputView

        // The flag is set by commitText(). When it is set, the view's startInput() is skipped and
        // only SendActionDetector sees the new editor. It is cleared below, so at most one
        // onStartInputView is skipped per commit.
        if (!shouldSkipInputViewReset.get() && inputView != null) {
            inputView.startInput(editorInfo, restarting)
            Log.d(
                TAG,
                "call inputView onStartInputView: ${editorInfo} restarting $restarting"
            )
        } else if (shouldSkipInputViewReset.get()) {
            SendActionDetector.onStartInput(editorInfo)
        }

        // 清空标志位，以便下一个 `onStartInputView` 能正确重置
        shouldSkipInputViewReset.set(false)
        // Points keyboard toasts at this view's toast manager; onFinishInputView and onDestroy set
        // it back to null.
        mInputView?.let { setKeyboardToastViewManager(it.toastViewManager) }

        Log.d(TAG, "onStartInputView: ${editorInfo} restarting $restarting")
    }

    override fun onCreateInputView(): View {
        // Display metrics are applied before the InputView is constructed, so they are already in
        // place when it is built.
        ViewScreenAdapter.getInstance().applyDisplayMetrics(this)
        val inputView = InputView(baseContext, this)
        mInputView = inputView
        return inputView
    }


    override fun setInputView(view: View) {
        super.setInputView(view)
        val lp = view.layoutParams
        if (lp == null) {
            return
        }
        // Any layout height other than -1 is rewritten to -1 and the params are set again. A view
        // without layout params is left unchanged.
        if (lp.height != -1) {
            lp.height = -1
            view.layoutParams = lp
        }
    }

    /**
     * Insets are measured from the add-phrases layout while it is showing, and otherwise from the
     * keyboard root, using its position in the window.
     */
    override fun onComputeInsets(outInsets: InputMethodService.Insets) {
        mInputView?.let { inputView ->
            val location = IntArray(2)
            val isAddPhrasesShowing = inputView.isAddPhrasesShowing()
            val layoutToUse = if (isAddPhrasesShowing) inputView.mAddPhrasesLayout else inputView.mSkbRoot
            layoutToUse.getLocationInWindow(location)

            val (x, y) = location

            // In compact layout, content and visible insets are set to the screen height and only
            // a rectangle takes touches. That rectangle starts at the measured position and has
            // the keyboard root's size. Example: a root at (0, 1500) sized 1080x600 gives the
            // touch region (0, 1500)-(1080, 2100).
            if (KeyboardLayout.instance.isCompactLayout()) {
                // 当键盘处于缩略模式时，启用触摸区域设置
                outInsets.contentTopInsets = KeyboardLayout.instance.screenHeight
                outInsets.visibleTopInsets = KeyboardLayout.instance.screenHeight

                // 设置触摸区域只包括键盘根布局部分
                outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION
                outInsets.touchableRegion.set(x, y, x + inputView.mSkbRoot.width, y + inputView.mSkbRoot.height)
            } else {
                // 触摸区域为内容区域，不透传给下层应用
                outInsets.contentTopInsets = y
                outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_CONTENT

                // With TOUCHABLE_INSETS_CONTENT the region is not consulted, so it is emptied.
                // Both top insets equal the measured y.
                outInsets.touchableRegion.setEmpty()
                outInsets.visibleTopInsets = y
            }

        }
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)

        Log.d(TAG, "onFinishInputView: ${finishingInput}")
        // Clearing the flag here means a commit followed by leaving the field cannot suppress the
        // reset of a later, unrelated onStartInputView.
        shouldSkipInputViewReset.set(false)
        //发射检测监听器关闭，防止内存泄漏
        SendActionDetector.stopDetection()

        mInputView?.finishInput()

        //取消当前Toast
        setKeyboardToastViewManager(null)

    }

    override fun onWindowHidden() {
        isWindowShown = false
        mInputView?.onKeyboardHidden()
        super.onWindowHidden()
    }

    override fun onWindowShown() {
        // Repeated show callbacks return before reaching either the view or the framework.
        if (isWindowShown) {
            return
        }
        isWindowShown = true
        mInputView?.onKeyboardShown()
        super.onWindowShown()
    }

    override fun onUpdateSelection(
        oldSelStart: Int,
        oldSelEnd: Int,
        newSelStart: Int,
        newSelEnd: Int,
        candidatesStart: Int,
        candidatesEnd: Int
    ) {
        super.onUpdateSelection(
            oldSelStart,
            oldSelEnd,
            newSelStart,
            newSelEnd,
            candidatesStart,
            candidatesEnd
        )
        "app-keyboard".logInfoFor(
            "onUpdateSelection: $oldSelStart $oldSelEnd $newSelStart $newSelEnd $candidatesStart $candidatesEnd"
        )
        // The tracker is refreshed with up to 1000 characters on each side of the cursor before
        // the view receives the new selection.
        SurroundingTextTracker.update(getSurroundingText())
        mInputView?.updateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Key repeats go straight to the framework. A first press is consumed whenever the input
        // view is shown, and the matching key up is then offered to the view in onKeyUp.
        if (event.repeatCount != 0) {
            return super.onKeyDown(keyCode, event)
        }

        // Catch some keys regardless of our UI being shown
        if (isInputViewShown()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (isInputViewShown()) {
            // The view sees the key up first, and keys it does not handle fall back to the
            // framework. The non-null assertion depends on the view existing whenever
            // isInputViewShown is true.
            val handled = mInputView!!.handleKeyUp(event)

            // Was event consumed by the input view?
            if (handled) {
                return true
            }
            return super.onKeyUp(keyCode, event)
        } else {
            return super.onKeyUp(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        complianceCallback?.let { AppCompliance.removeCallback(it) }
        complianceCallback = null
        // The view is reset before the theme, clipboard and error listeners are removed.
        mInputView?.reset()

        ThemeManager.removeListener(onThemeChangeListener)
        clipboardUpdateContent.removeListener(clipboardUpdateContentListener)
        ErrorCodeHandler.unregister()

        setKeyboardToastViewManager(null)
    }


    /**
     * Always returning false means the keyboard never switches to fullscreen, in landscape or any
     * other orientation.
     */
    override fun onEvaluateFullscreenMode(): Boolean {
        //屏蔽横屏全屏输入法
        return false
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Layout, AI session and container refresh run on Dispatchers.Default after a 200 ms
        // delay. The night mode update below runs right away on the calling thread.
        CoroutineScope(Dispatchers.Default).launch {
            delay(200L)
            KeyboardLayout.instance.recalculateLayout()
            AiSessionManager.instance.refresh()
            KeyboardContainerManager.instance.refreshContainer()
        }
        ThemeManager.updateNightMode(newConfig.isNightMode)
    }

    /**
     * 发送回车键统一逻辑
     * 1. 有输入类型且未设置 IME_FLAG_NO_ENTER_ACTION 时：有自定义动作则执行自定义动作，
     *    有标准ACTION则使用performEditorAction()，否则换行
     * 2. 其余情况直接换行
     * 3. 没有EditorInfo时不做处理
     */
    fun performEnterAction() {
        val inputConnection = currentInputConnection
        val editorInfo = EditorInfoHolder.get()

        // Without a stored EditorInfo, no key or action is sent.
        editorInfo?.let { info ->
            // 检查是否有输入类型且允许回车动作
            val hasEditorAction = (info.inputType and InputType.TYPE_MASK_CLASS) != 0 &&
                    (info.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION) != EditorInfo.IME_FLAG_NO_ENTER_ACTION

            // Example: a text field whose imeOptions hold IME_ACTION_SEARCH and no label reaches
            // the when and calls performEditorAction with IME_ACTION_SEARCH. The same field with
            // IME_FLAG_NO_ENTER_ACTION set skips this block and sends a plain Enter key.
            if (hasEditorAction) {
                // 首先检查是否有自定义动作
                val actionLabel = info.actionLabel
                // A custom action needs both a non-empty label and a nonzero id; having only one
                // of them falls through to the standard action check.
                if (!actionLabel.isNullOrEmpty() && info.actionId != 0) {
                    // 使用自定义动作
                    inputConnection.performEditorAction(info.actionId)
                    return
                }

                // 检查标准ACTION
                val actionAndFlags = info.imeOptions and EditorInfo.IME_MASK_ACTION
                when (actionAndFlags) {
                    EditorInfo.IME_ACTION_NONE, EditorInfo.IME_ACTION_UNSPECIFIED -> {
                        // NONE或UNSPECIFIED，默认换行
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER)
                    }

                    else -> {
                        // 有ACTION，使用performEditorAction()
                        inputConnection.performEditorAction(actionAndFlags)
                    }
                }
                return
            }

            sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER)
        }
    }

    /**
     * 发送按键抬起消息
     * @param downTime 按键事件时间戳
     * @param keyEventCode 按键代码
     * @param meta Meta键状态，默认0
     */
    fun sendKeyUp(downTime: Long, keyEventCode: Int, meta: Int = 0) {
        val ic = currentInputConnection
        // The up event reuses the caller's down time and takes the current uptime as its event
        // time, so together with sendDownKey it forms one press.
        ic.sendKeyEvent(
            KeyEvent(
                downTime, SystemClock.uptimeMillis(),
                KeyEvent.ACTION_UP, keyEventCode, 0,
                meta, KeyCharacterMap.VIRTUAL_KEYBOARD, keyEventCode,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
        )
    }

    /**
     * 发射单个KeyEvent事件
     * @param downTime 按键按下时间戳
     * @param keyEventCode 按键代码
     * @param meta Meta键状态，默认0
     */
    fun sendDownKey(downTime: Long, keyEventCode: Int, meta: Int = 0) {
        val ic = currentInputConnection
        // The down event uses downTime as both its down time and its event time. A missing
        // connection makes the call do nothing.
        ic?.sendKeyEvent(
            KeyEvent(
                downTime, downTime, KeyEvent.ACTION_DOWN,
                keyEventCode, 0, meta, KeyCharacterMap.VIRTUAL_KEYBOARD,
                keyEventCode, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
        )
    }

    /**
     * 发送组合键
     * @param keyCode 主要按键代码
     * @param hasAlt 是否按下Alt键
     * @param hasCtrl 是否按下Ctrl键
     * @param hasShift 是否按下Shift键
     */
    fun sendCombinationKeyEvents(
        keyCode: Int,
        hasAlt: Boolean = false,
        hasCtrl: Boolean = false,
        hasShift: Boolean = false
    ) {
        // META_ALT_ON | META_ALT_LEFT_ON
        var meta = if (hasAlt) 0x12 else 0
        if (hasCtrl) {
            // META_CTRL_ON | META_CTRL_LEFT_ON
            meta = meta or 0x3000
        }
        if (hasShift) {
            // META_SHIFT_ON | META_SHIFT_LEFT_ON
            meta = meta or 0x41
        }
        // All events share one timestamp as down time. Modifiers go down in the order Alt, Ctrl,
        // Shift. The main key is pressed and released with the combined meta, then the modifiers
        // are released in reverse order with meta 0. Example: Ctrl+Shift+A carries 0x3000 or 0x41
        // = 0x3041 on the A events.
        val eventTime = SystemClock.uptimeMillis()
        if (hasAlt) {
            this.sendDownKey(eventTime, KeyEvent.KEYCODE_ALT_LEFT)
        }
        if (hasCtrl) {
            this.sendDownKey(eventTime, KeyEvent.KEYCODE_CTRL_LEFT)
        }
        if (hasShift) {
            this.sendDownKey(eventTime, KeyEvent.KEYCODE_SHIFT_LEFT)
        }

        this.sendDownKey(eventTime, keyCode, meta)
        this.sendKeyUp(eventTime, keyCode, meta)
        if (hasShift) {
            this.sendKeyUp(eventTime, KeyEvent.KEYCODE_SHIFT_LEFT)
        }
        if (hasCtrl) {
            this.sendKeyUp(eventTime, KeyEvent.KEYCODE_CTRL_LEFT)
        }
        if (hasAlt) {
            this.sendKeyUp(eventTime, KeyEvent.KEYCODE_ALT_LEFT)
        }
    }

    /**
     * 发送Key文字直接显示上屏
     */
    fun commitText(text: String) {
        // 标记下一次 onStartInputView 不重置输入视图
        shouldSkipInputViewReset.set(true)
        val ic = currentInputConnection
        // Text passes through PinyinValidator.normalize before it is committed, and the cursor
        // position 1 places the cursor after the inserted text.
        val normalizedText = PinyinValidator.normalize(text)
        ic.commitText(normalizedText, 1)
    }


    /**
     * 回车编辑行为
     */
    fun performEditorAction(
        actionId: Int = EditorInfo.IME_ACTION_SEND,
        useFallback: Boolean = true
    ) {
        val ic = currentInputConnection
        // Falls back to an Enter key when the action returns false, throws, or there is no
        // connection, but only if useFallback is true; otherwise the action fails silently.
        if (ic != null) {
            try {
                val success = ic.performEditorAction(actionId)
                if (!success && useFallback) {
                    // 如果指定的ACTION无效，发送回车事件
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER)
                }
            } catch (e: Exception) {
                // 如果performEditorAction抛出异常，发送回车事件
                if (useFallback) {
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER)
                }
            }
        } else if (useFallback) {
            // 没有输入连接，发送回车事件
            sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER)
        }
    }

    /**
     * 执行发送动作，无效时回退为回车
     */
    fun performSendAction() {
        // Tries the send action and falls back to Enter if it is refused.
        performEditorAction(EditorInfo.IME_ACTION_SEND, true)
    }

    /**
     * 执行上下文菜单动作
     */
    fun performContextAction(actionId: Int) {
        val ic = currentInputConnection
        ic.performContextMenuAction(actionId)
    }

    /**
     * 删除光标前后的字符，默认不删除光标后的字符
     */
    fun deleteSurroundingChars(before: Int, after: Int = 0) {
        val ic = currentInputConnection
        // As InputConnection defines, before and after count UTF-16 units, and the range runs
        // outward from the current selection.
        ic.deleteSurroundingText(before, after)
    }

    /**
     * 设置组合文本（下划线）
     */
    fun composeText(text: CharSequence) {
        val ic = currentInputConnection
        // Replaces the current composing region with this text and puts the cursor right after it.
        ic.setComposingText(text, 1)
    }


    /**
     * 设置编辑区域
     */
    fun setSelectionRange(start: Int, end: Int) {
        val ic = currentInputConnection
        // Passing the same value for start and end places a bare cursor instead of a selection.
        ic.setSelection(start, end)
    }


    /**
     * Returns at most maxLength characters of plain text, because flag 0 asks for no styling.
     */
    fun getTextBeforeCursor(maxLength: Int): String {
        val ic = currentInputConnection
        // A null result from the connection becomes an empty string.
        return ic.getTextBeforeCursor(maxLength, 0)?.toString() ?: ""
    }

    /**
     * Joins up to 1000 characters before and up to 1000 after the cursor with no separator, so the
     * cursor position is lost in the result. Selected text is in neither part, and a missing
     * connection or a null result turns that part into an empty string.
     */
    fun getSurroundingText(): String {
        val ic = getCurrentInputConnection()
        // 获取光标左侧的文本（最多 1000 个字符）
        val textBeforeCursor = ic?.getTextBeforeCursor(1000, 0) ?: ""

        // 获取光标右侧的文本（最多 1000 个字符）
        val textAfterCursor = getCurrentInputConnection()?.getTextAfterCursor(1000, 0) ?: ""

        // 合并左右文本
        return textBeforeCursor.toString() + textAfterCursor.toString()
    }
}
