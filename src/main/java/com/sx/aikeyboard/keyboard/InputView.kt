package com.sx.aikeyboard.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.database.DataBaseKT
import com.sx.aikeyboard.keyboard.container.ClipBoardContainer
import com.sx.aikeyboard.keyboard.container.InputBaseContainer
import com.sx.aikeyboard.keyboard.container.InputViewParent
import com.sx.aikeyboard.keyboard.container.T9TextContainer
import com.sx.aikeyboard.service.ImeService
import com.sx.aikeyboard.utils.InputMethodUtil
import com.sx.aikeyboard.view.ComposingView
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.aikeyboard.view.widget.LifecycleRelativeLayout
import com.sx.android.framework.base.ktx.KeyboardToastViewManager
import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ai.components.EditPhrasesView
import com.sx.aikeyboard.ai.components.media.ImagePreviewer
import com.sx.aikeyboard.ai.components.media.VideoPreviewer
import com.sx.aikeyboard.ai.components.guide.KeyboardGuideFullScreenView
import com.sx.aikeyboard.ai.components.guide.KeyboardGuideManager
import com.sx.ime.AppResources
import unnamed.KeyboardHeightConfig
import unnamed.TopNavigationBar
import unnamed.ChatTargetFullScreenView
import unnamed.ActionCallback
import unnamed.AiMode
import unnamed.NavigationListener
import com.sx.aikeyboard.keyboard.interceptor.StartInputViewInterceptor
import com.valmetia.inputmethod.core.ImeKernel
import unnamed.AdapterItemClickListener
import unnamed.AppComponent
import unnamed.CandidateListAdapter
import unnamed.CandidatesMenuAdapter
import unnamed.SettingsHelper
import unnamed.menuItems
import unnamed.ImeInputMode
import unnamed.KeyboardLayout
import unnamed.RechargeDialog
import unnamed.VipRechargeDialog
import unnamed.WebPanelController
import unnamed.ImageSourceSelector
import unnamed.FullScreenCamera
import unnamed.RimeEngine
import unnamed.SoftKey
import unnamed.SymbolViewType

/**
 * The keyboard's view (ImeService.onCreateInputView): at the bottom [mSkbRoot] with the composing
 * text, the candidate bar (in its place the menu row while nothing is composed), the clipboard text,
 * the top-level container of the AI panels and the keyboard containers; above it the add-phrases
 * layout. Soft keys go through the engine (ImeKernel) or straight to the service's input connection.
 */
@SuppressLint("ViewConstructor")
class InputView(context: Context, val service: ImeService) : LifecycleRelativeLayout(context), NavigationListener {

    var editorInfo: EditorInfo? = null
        private set

    private val composingView = ComposingView(context)
    private val candidateAdapter = CandidateListAdapter(context)
    private val candidatesView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = candidateAdapter
        visibility = GONE
    }
    /**
     * The menu row's actions: the row, in the candidate bar's place while nothing is composed, shows the items of
     * menuItems that have one, and a tap on an item runs its action.
     */
    private val menuActions: Map<AiMode, () -> Unit> = mapOf(
        AiMode.ClipBoard to { KeyboardContainerManager.instance.showClipBoard(AiMode.ClipBoard) },
        AiMode.Phrases to { KeyboardContainerManager.instance.showClipBoard(AiMode.Phrases) },
        AiMode.AddPhrases to { showInput(InputType.Default(), "") },
        AiMode.ClearClipBoard to {
            DataBaseKT.instance.clipboardDao.deleteAll()
            (KeyboardContainerManager.instance.currentContainer() as? ClipBoardContainer)?.let { it.showMenu(it.menuMode) }
        },
        AiMode.Emojicon to { KeyboardContainerManager.instance.showSymbols(SymbolViewType.Emojicon) },
        AiMode.Emoticon to { KeyboardContainerManager.instance.showSymbols(SymbolViewType.Emoticon) },
        AiMode.Settings to { SettingsHelper.openSettingsActivity(context) },
        AiMode.Feedback to { SettingsHelper.openKeyboardFeedback(context) },
        AiMode.SwitchKeyboard to { InputMethodUtil.openInputMethodPicker() },
        AiMode.CloseSKB to { service.requestHideSelf(0) },
        AiMode.DarkTheme to { ThemeManager.updateNightMode(!ThemeManager.activeTheme().isDark) },
        AiMode.JianFan to {
            AppComponent.instance.inputPrefs().jianFanConvert().let { it.set(!it.get()) }
            ImeKernel.applyOptions()
        },
    )
    private val menuAdapter = CandidatesMenuAdapter(context).apply {
        items = menuItems.values.filter { it.action() in menuActions }
        listener = AdapterItemClickListener { _, _, position ->
            getItem(position)?.let { menuActions.getValue(it)() }
            refresh()
        }
    }
    private val menuView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = menuAdapter
    }
    private val clipboardStrip = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        visibility = GONE
    }
    private val topLevelContainer = FrameLayout(context).apply { id = AppResources.Id.fl_top_level_container }
    private val inputViewParent = InputViewParent(context)

    @JvmField
    val mSkbRoot: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    @JvmField
    val mAddPhrasesLayout: FrameLayout = FrameLayout(context).apply { visibility = GONE }

    val toastViewManager: KeyboardToastViewManager

    /** The text box over the keyboard (a phrase, or an AI page's input), in [mAddPhrasesLayout]. */
    val editPhrasesView: EditPhrasesView by lazy {
        EditPhrasesView(context, object : EditPhrasesView.StateListener {
            override fun onLoadingChanged(isLoading: Boolean) {}
            override fun onClose() {
                mAddPhrasesLayout.visibility = GONE
            }
        }).also { mAddPhrasesLayout.addView(it) }
    }

    /** The AI panels' tab and title bar, placed above the top-level container when first used. */
    val topNavigationBar: TopNavigationBar by lazy {
        // The bar's chat-target view reads the target list's view model: the list (over the whole keyboard) is made first.
        addView(ChatTargetFullScreenView.createListView(this, context), overKeyboard(-1))
        TopNavigationBar.create(context).also {
            mSkbRoot.addView(it.getRootView(), mSkbRoot.indexOfChild(topLevelContainer))
            it.attachListener(this)
        }
    }

    /** The page the AI panels showed last (AIOptimizeMainPage records it). */
    var lastPageFrom: PageFrom? = null
        private set

    /** The top-level container's height when a page asks for none: the key area's. */
    val defaultTopLevelContainerHeight: Int get() = KeyboardLayout.instance.keyAreaHeight

    private var previousTopLevelHeight = LayoutParams.WRAP_CONTENT

    init {
        val layout = KeyboardLayout.instance
        candidateAdapter.setOnItemClickListener { _, _, position -> selectCandidate(position) }
        mSkbRoot.addView(composingView)
        mSkbRoot.addView(candidatesView, LinearLayout.LayoutParams(-1, layout.rowHeight))
        mSkbRoot.addView(menuView, LinearLayout.LayoutParams(-1, -2))
        mSkbRoot.addView(clipboardStrip, LinearLayout.LayoutParams(-1, layout.rowHeight))
        mSkbRoot.addView(topLevelContainer, LinearLayout.LayoutParams(-1, -2))
        mSkbRoot.addView(inputViewParent, LinearLayout.LayoutParams(layout.keyboardWidth, layout.keyAreaHeight))
        // The view is as tall as the text box and the keyboard under it (the input window wraps it); what lies over
        // the keyboard ends at the keyboard's bottom (overKeyboard), so it adds no height.
        mSkbRoot.id = generateViewId()
        addView(mSkbRoot, LayoutParams(-1, -2).apply { addRule(BELOW, generateViewId().also { mAddPhrasesLayout.id = it }) })
        addView(mAddPhrasesLayout, LayoutParams(-1, -2))
        // The keyboard's recharge and VIP dialogs (ErrorCodeHandler shows them on 601/600) lie over the keyboard.
        addView(RechargeDialog.createView(this, context), overKeyboard(-2))
        addView(VipRechargeDialog.createView(this, context), overKeyboard(-2))
        // The tool chats' image and video previewers (ImagePreviewer, VideoPreviewer) lie over the whole keyboard.
        addView(ImagePreviewer.createView(context), overKeyboard(-1))
        addView(VideoPreviewer.createView(context), overKeyboard(-1))
        // The VIP dialog's agreement page (WebPanelController) lies over the whole keyboard too.
        addView(WebPanelController.createView(context), overKeyboard(-1))
        toastViewManager = KeyboardToastViewManager(context, this)
        // The toasts' full-size overlay, which the manager added last.
        getChildAt(childCount - 1).layoutParams = overKeyboard(-1)
        KeyboardContainerManager.instance.attach(this, inputViewParent)
        applyTheme()
    }

    /** Layout parameters of a view over the whole keyboard, [height] high at most, ending at the keyboard's bottom. */
    private fun overKeyboard(height: Int) = LayoutParams(-1, height).apply { addRule(ALIGN_BOTTOM, mSkbRoot.id) }

    fun isAddPhrasesShowing(): Boolean = mAddPhrasesLayout.visibility == VISIBLE

    /** Shows the text box for [type] with [text] over the keyboard; the keys type into it while it shows. */
    fun showInput(type: InputType, text: String) {
        KeyboardContainerManager.instance.refreshKeyboard()
        editPhrasesView.setupInput(type, text)
        editPhrasesView.refreshTextWatcher()
        mAddPhrasesLayout.visibility = VISIBLE
    }

    fun applyTheme() {
        val theme = ThemeManager.currentTheme()
        mSkbRoot.background = theme.backgroundDrawable(ThemeManager.themeSettings.backgroundOption.value)
        composingView.applyTheme(theme)
        (KeyboardContainerManager.instance.currentContainer() as? InputBaseContainer)?.keyboard?.setTheme(theme)
        candidateAdapter.notifyDataSetChanged()
        menuAdapter.refresh()
    }

    fun startInput(editorInfo: EditorInfo, restarting: Boolean) {
        this.editorInfo = editorInfo
        ImeInputMode.applyEditorInfo(editorInfo)
        // The top bar's tabs lead to every panel, and the AI panels read its chat-target list.
        topNavigationBar
        showPanel(StartInputViewInterceptor.resolveStartMode(context))
        if (KeyboardGuideManager.INSTANCE.shouldShowGuide()) {
            guideView
            KeyboardGuideFullScreenView.resetGuide()
        }
        pictureViews
        refreshCandidates()
    }

    /** The first-use guide (KeyboardGuideFullScreenView) over the whole keyboard, made when it first shows. */
    private val guideView: View by lazy {
        KeyboardGuideFullScreenView.createView(this, context).also { addView(it, overKeyboard(-1)) }
    }

    /**
     * The tool chat's picture source choice (album or camera) and the camera page (AiChatPanel's calorie photo), over
     * the whole keyboard, made at the first start.
     */
    private val pictureViews: Unit by lazy {
        addView(ImageSourceSelector.createView(context), overKeyboard(-1))
        addView(FullScreenCamera.createView(context), overKeyboard(-1))
    }

    /** Drops the composition and the shown clipboard text. */
    fun reset() {
        ImeKernel.clearComposition()
        clipboardStrip.visibility = GONE
        mAddPhrasesLayout.visibility = GONE
        refreshCandidates()
    }

    fun finishInput() {
        ImeKernel.clearComposition()
        refreshCandidates()
    }

    fun onKeyboardShown() {
        applyTheme()
        // The camera's preview surface and controller live while the keyboard shows.
        FullScreenCamera.initialize()
    }

    fun onKeyboardHidden() {
        KeyboardContainerManager.instance.currentContainer().let { (it as? InputBaseContainer)?.keyboard?.releaseResources() }
        FullScreenCamera.releaseResources()
    }

    fun updateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int) {
        // The cursor moved in the field while a composition was open: the composition is dropped.
        if (ImeKernel.isInputActive() && (newSelStart != oldSelStart || newSelEnd != oldSelEnd) && newSelStart != newSelEnd) {
            ImeKernel.clearComposition()
            refreshCandidates()
        }
    }

    /** A text copied elsewhere: shown over the candidate bar; a tap sends it. */
    fun showClipboardContent(texts: Array<String>) {
        clipboardStrip.removeAllViews()
        val padding = ScreenAdaptationUtils.dpToPx(12f)
        for (text in texts) {
            clipboardStrip.addView(TextView(context).apply {
                this.text = text
                maxLines = 1
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, 0, padding, 0)
                setTextColor(ThemeManager.currentTheme().keyTextColor)
                setOnClickListener {
                    clipboardStrip.visibility = GONE
                    sendKey(SoftKey(text))
                }
            }, LinearLayout.LayoutParams(-2, -1))
        }
        clipboardStrip.visibility = if (ImeKernel.isInputActive() || texts.isEmpty()) GONE else VISIBLE
    }

    /** A hardware key: letters, and delete, space and enter while composing. */
    fun handleKeyUp(event: KeyEvent): Boolean {
        val code = event.keyCode
        val handled = code in KeyEvent.KEYCODE_A..KeyEvent.KEYCODE_Z ||
            (ImeKernel.isInputActive() && (code == KeyEvent.KEYCODE_DEL || code == KeyEvent.KEYCODE_SPACE || code == KeyEvent.KEYCODE_ENTER))
        if (handled) responseKeyEvent(SoftKey(code))
        return handled
    }

    fun processKeyEvent(event: KeyEvent) {
        if (event.keyCode == KeyEvent.KEYCODE_CLEAR) {
            ImeKernel.clearComposition()
            refreshCandidates()
            return
        }
        responseKeyEvent(SoftKey(event.keyCode))
    }

    fun press(key: SoftKey) = responseKeyEvent(key)

    fun handleSoftKey(key: SoftKey) = responseKeyEvent(key)

    fun onKeyClick(key: SoftKey) = responseKeyEvent(key)

    fun sendKey(key: SoftKey) = responseKeyEvent(key)

    /**
     * A soft key: a mode key goes to ImeInputMode; a key with a text (code 0) sends its text; delete,
     * space and enter act on the composition while one is open and on the field otherwise; other
     * keys go through the engine.
     */
    fun responseKeyEvent(key: SoftKey) {
        val code = key.keyCode
        when {
            code == ImeInputMode.KEY_NUMBER -> KeyboardContainerManager.instance.showSymbols(SymbolViewType.Symbol)
            code == ImeInputMode.KEY_EMOJI -> KeyboardContainerManager.instance.showSymbols(SymbolViewType.Emojicon)
            code == ImeInputMode.KEY_SHIFT || code == ImeInputMode.KEY_LANGUAGE || code == ImeInputMode.KEY_SYMBOL ||
                code == ImeInputMode.KEY_RECALL -> {
                if (code != ImeInputMode.KEY_SHIFT) ImeKernel.clearComposition()
                ImeInputMode.onKeyPressed(code)
                refreshCandidates()
            }
            code == ImeInputMode.KEY_DELETE -> responseKeyEvent(SoftKey(KeyEvent.KEYCODE_DEL))
            code == ImeInputMode.KEY_ENTER -> responseKeyEvent(SoftKey(KeyEvent.KEYCODE_ENTER))
            code == ImeInputMode.KEY_CURSOR_LEFT -> service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT)
            code == ImeInputMode.KEY_CURSOR_RIGHT -> service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT)
            code == ImeInputMode.KEY_CURSOR_UP -> service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP)
            code == ImeInputMode.KEY_CURSOR_DOWN -> service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN)
            code == ImeInputMode.KEY_HOME -> service.sendDownUpKeyEvents(KeyEvent.KEYCODE_MOVE_HOME)
            code == ImeInputMode.KEY_END -> service.sendDownUpKeyEvents(KeyEvent.KEYCODE_MOVE_END)
            code == ImeInputMode.KEY_TAB -> service.sendDownUpKeyEvents(KeyEvent.KEYCODE_TAB)
            code == ImeInputMode.KEY_ESCAPE -> service.sendDownUpKeyEvents(KeyEvent.KEYCODE_ESCAPE)
            code >= 0 && isAddPhrasesShowing() -> if (code == 0) editPhrasesView.insertText(key.label) else editPhrasesView.handleKeyCode(code)
            code < 0 -> Unit
            code == 0 -> if (key.label.isNotEmpty()) service.commitText(key.label)
            code == KeyEvent.KEYCODE_DEL -> if (ImeKernel.isInputActive()) {
                ImeKernel.backspace()
                refreshCandidates()
            } else {
                service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL)
            }
            code == KeyEvent.KEYCODE_SPACE && ImeKernel.isInputActive() -> selectCandidate(0)
            code == KeyEvent.KEYCODE_SPACE -> service.commitText(" ")
            code == KeyEvent.KEYCODE_ENTER && ImeKernel.isInputActive() -> {
                val text = ImeKernel.getPreedit().ifEmpty { ImeKernel.getCandidates().firstOrNull()?.text ?: "" }
                ImeKernel.clearComposition()
                if (text.isNotEmpty()) service.commitText(text)
                refreshCandidates()
            }
            code == KeyEvent.KEYCODE_ENTER -> service.performEnterAction()
            else -> {
                ImeKernel.processKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
                commitFromEngine()
            }
        }
    }

    /** The text of the field being edited (up to 1,000 characters each side of the cursor). */
    fun getCurrentInputText(): String = service.getSurroundingText()

    /** Types [text] into the field at the cursor. */
    fun inputText(text: String) = service.commitText(text)

    fun enterText(text: String) = service.commitText(text)

    /** The field's whole text becomes [text]. */
    fun replaceInputText(text: String) {
        clearInputText()
        service.commitText(text)
    }

    fun clearInputText() {
        service.performContextAction(android.R.id.selectAll)
        service.commitText("")
    }

    /** Sends the field's text (its send action, else enter). */
    fun sendCurrentText() = service.performSendAction()

    fun performEnterAction() = service.performEnterAction()

    /** The candidate at [position] of the candidate bar; the engine's text, or a phrase, is sent. */
    fun selectCandidate(position: Int) {
        val candidates = ImeKernel.getCandidates()
        if (position < RimeEngine.extraCandidateCount) {
            val phrase = candidates.getOrNull(position)?.text ?: return
            ImeKernel.clearComposition()
            service.commitText(phrase)
            refreshCandidates()
            return
        }
        ImeKernel.selectCandidate(position)
        commitFromEngine()
    }

    /** Sends the text the engine committed; a shift for one word ends with it. */
    private fun commitFromEngine() {
        val text = ImeKernel.getCommitText()
        if (text.isNotEmpty()) {
            service.commitText(text)
            if (ImeInputMode.isShiftOnce()) {
                ImeInputMode.setInputMode(ImeInputMode.MODE_NORMAL_CASE)
                KeyboardContainerManager.instance.refreshKeyboard()
            }
        }
        refreshCandidates()
    }

    private fun refreshCandidates() {
        val composing = ImeKernel.isInputActive()
        candidatesView.visibility = if (composing) VISIBLE else GONE
        menuView.visibility = if (composing) GONE else VISIBLE
        if (composing) clipboardStrip.visibility = GONE
        candidateAdapter.refreshSelectedIndex()
        candidateAdapter.notifyDataSetChanged()
        candidatesView.scrollToPosition(0)
        composingView.updateVisibility()
        (KeyboardContainerManager.instance.currentContainer() as? T9TextContainer)?.refreshPrefixes()
    }

    /** Height of the top-level container (the AI pages), in dp. */
    fun setTopLevelContainerHeight(heightDp: Float) = setTopLevelHeightPx(ScreenAdaptationUtils.dpToPx(heightDp))

    /** The heights a page asks for; a null height is left as it is. */
    fun setTopLevelContainerHeight(config: KeyboardHeightConfig) {
        config.keyboardHeightDp?.let { setTopLevelContainerHeight(it) }
        config.topNavBarHeightDp?.let { dp ->
            val bar = topNavigationBar.getRootView()
            bar.layoutParams?.let { it.height = ScreenAdaptationUtils.dpToPx(dp); bar.layoutParams = it }
        }
    }

    /** The top-level container takes its content's height again. */
    fun clearTopLevelContainerHeight() = setTopLevelHeightPx(LayoutParams.WRAP_CONTENT)

    fun resetTopLevelContainer() = clearTopLevelContainerHeight()

    fun restoreKeyboardHeight() = clearTopLevelContainerHeight()

    /** The top-level container gets back the height it had before the last change. */
    fun restorePreviousState() = setTopLevelHeightPx(previousTopLevelHeight)

    fun showTopLevelContainer() {
        topLevelContainer.visibility = VISIBLE
    }

    private fun setTopLevelHeightPx(height: Int) {
        val params = topLevelContainer.layoutParams
        previousTopLevelHeight = params.height
        params.height = height
        topLevelContainer.layoutParams = params
    }

    /** A tab of the top navigation bar was chosen: its panel shows, and the choice is kept for the next start. */
    override fun setUiState(mode: AiMode) {
        StartInputViewInterceptor.saveLastMode(mode)
        showPanel(mode)
    }

    /** Shows the panel of [mode] in place of the keyboard (the keyboard for KEYBOARD). */
    fun showPanel(mode: ActionCallback) = KeyboardContainerManager.instance.showPanel(mode)

    fun recordLastPageFrom(pageFrom: PageFrom) {
        lastPageFrom = pageFrom
    }

    /** Sends the field's text (its send action, else enter). */
    fun sendInputText() = service.performSendAction()

    /** Types [text] into the field at the cursor. */
    fun insertText(text: String) = service.commitText(text)

    /** The keyboard guide's last page was tapped: the keyboard shows again. */
    fun onGuideFinished() = KeyboardContainerManager.instance.returnToKeyboard()
}
