/*
 * A keyboard panel where the user types a phrase and its quick code. A text watcher keeps the
 * quick-code field, a character counter and the generate and clear buttons in step with the phrase
 * field. Text is submitted from the generate button, from an InputTextConfirmEvent, or from a
 * refresh event that replays pendingText. submitText then chooses by InputType: hand the text
 * straight on, check it as a short-video URL, or ask AIReplyMainViewModel for better types.
 * Results arrive through forever-observed LiveData and end in handOn. The Enter key instead stores
 * the phrase and its codes in the phrase table, and setupInput must run before any submit does
 * anything.
 */
package com.sx.aikeyboard.ai.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.sx.aikeyboard.ViewModelEntryPoint
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.common.model.BetterMode
import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ai.feature.reply.AIReplyMainViewModel
import com.sx.aikeyboard.ai.feature.tools.AIToolsDetailViewModel
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.aikeyboard.coroutines.launchMain
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.database.DataBaseKT
import com.sx.aikeyboard.events.AbstractEvent
import com.sx.aikeyboard.events.InputBackEvent
import com.sx.aikeyboard.events.InputConfirmEvent
import com.sx.aikeyboard.events.InputDetailListEvent
import com.sx.aikeyboard.events.InputTextConfirmEvent
import com.sx.aikeyboard.events.InputTypeListEvent
import com.sx.aikeyboard.events.NeedRefreshEvent
import com.sx.aikeyboard.events.NeedRefreshForTypeEvent
import com.sx.aikeyboard.events.RefreshFinishedEvent
import com.sx.aikeyboard.events.RequestEditViewCloseIfNeedEvent
import com.sx.aikeyboard.keyboard.KeyboardContainerManager
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.ktx.registerEventBus
import com.sx.aikeyboard.ktx.unregisterEventBus
import com.sx.aikeyboard.view.widget.ImeEditText
import com.sx.android.framework.base.ktx.getClipboardText
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.setSelectedState
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.android.framework.base.ktx.showDebugToast
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.model.ai.ReplyType
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.ime.databinding.EditPhrasesViewBinding
import dagger.hilt.android.EntryPointAccessors
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DoublePinyinLs17Converter
import unnamed.ImeInputMode
import unnamed.PhraseEntity
import unnamed.T9Pinyin
import unnamed.TopNavigationBar
import unnamed.PinyinUtils

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class EditPhrasesView(context: Context, val stateListener: StateListener):LinearLayout(context) {
    companion object{
        const val TAG = "EditPhrasesView"

    }

    interface StateListener{
        fun onLoadingChanged(isLoading: Boolean)
        fun onClose()
    }

    private lateinit var binding: EditPhrasesViewBinding
    private lateinit var phrasesInput: ImeEditText
    private lateinit var quickCodeInput: ImeEditText

    /**
     * Set by setupInput. While it is null, submits do nothing, the counter uses a maximum of 200
     * and validateInput uses a minimum of 2.
     */
    private var inputType: InputType? = null

    private var textWatcher: TextWatcher? = null
    private var pendingText: String? = null
    /** The phrase being edited: the saved text takes its place. */
    internal var editedPhrase: String? = null
    /**
     * Blank input returns false before the regex runs. For example, "12 #" gives false and "1a"
     * gives true, because one matching character is enough.
     */
    private fun containsChineseOrLetters(input: String): Boolean {
        if(input.isBlank()) return false
        // \u4e00-\u9fa5 中文范围
        // A-Za-z 匹配英文字母（大小写）
        // 符号 @ -_.# 和空格会被忽略（不参与匹配）
        val pattern = Regex("[\\u4e00-\\u9fa5A-Za-z]")
        return pattern.containsMatchIn(input)
    }

    /**
     * The lazy delegate first runs in init, where the observers are set up, so construction throws
     * IllegalStateException if no creator is registered.
     */
    private val replyViewModel: AIReplyMainViewModel by lazy { createReplyViewModel(context) }
    /**
     * Built the same way, but only when first read.
     */
    private val toolsViewModel: AIToolsDetailViewModel by lazy { createToolsViewModel(context) }

    init {
        // 确保当前View有 id
        this.id = View.generateViewId()

        // attachToRoot is true, so the layout's children become this LinearLayout's children
        // before the field references below are taken.
        binding = EditPhrasesViewBinding.inflate(LayoutInflater.from(context),this,true)
        orientation = VERTICAL
        quickCodeInput = binding.etPhrasesQuickCode
        phrasesInput = binding.etPhrases

        binding.apply {
            ivBack.addPressVibrate()
            tvClear.addPressVibrate()
            tvPaste.addPressVibrate()
            tvGenerate.addPressVibrate()

            ivBack.setOnClickListener {
                closeView()
            }
            tvClear.setOnClickListener {
                clearText()
            }
            tvPaste.setOnClickListener {
                // A null or empty clipboard shows a toast and stops. Otherwise the text is passed
                // to the phrase field's insertText.
                val clipboardText = context.getClipboardText()
                if (clipboardText.isNullOrEmpty()) {
                    showToast("请先复制文字内容")
                    return@setOnClickListener
                }
                binding.etPhrases.insertText(clipboardText)
            }
            tvGenerate.setOnClickListener {
                // validateInput checks the trimmed text, but the text captured next, and later
                // submitted, is the untrimmed field content.
                if (!validateInput()) {
                    return@setOnClickListener
                }
                val text = phrasesInput.text.toString()
                // pendingText is recorded only after the content check accepts this text.

                launchIo {
                    if (!isValidInput(text)) {
                        showToast("请输入具体内容")
                        return@launchIo
                    }

                    launchMain {
                        pendingText = text
                        submitText(text)
                    }
                }
            }
        }

        replyViewModel.apply {
            // A null list becomes empty and null items are dropped. Even an empty result is handed
            // on, as long as pendingText and inputType are both set.
            replyTypeLivedata.observeForever { postTypeList(it.orEmpty().filterNotNull()) }
            replyDetailListLivedata.observeForever { postDetailList(it.orEmpty().filterNotNull()) }
            // A null message means the URL passed the check. Loading ends in both cases, and the
            // text handed on is read from the field at that moment, not from pendingText.
            shortVideoUrlValidRetLiveData.observeForever { errorMsg ->
                setLoading(false)
                if (errorMsg == null) {
                    val text = phrasesInput.text.toString()
                    inputType?.let { handOn(InputConfirmEvent(text, it)) }
                } else {
                    showToast(errorMsg)
                }
            }
        }
        Log.infoMessage(TAG, "init EditPhrasesView")
    }

    /**
     * ensureTextWatcher reuses a single instance, so removing it before adding keeps repeated
     * calls from attaching the watcher twice.
     */
    internal fun refreshTextWatcher() {
        phrasesInput.requestFocus()
        //进行字符统计
        val editText = phrasesInput
        editText.removeTextChangedListener(textWatcher)
        ensureTextWatcher()
        editText.addTextChangedListener(textWatcher)
    }

    private fun ensureTextWatcher() {
        if (textWatcher == null) {
            textWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                @SuppressLint("SetTextI18n")
                override fun afterTextChanged(s: Editable) {
                    // Every edit rewrites the quick-code field with the initials of the whole
                    // phrase and moves its cursor to the end. The watcher sits only on the phrase
                    // field, so this setText does not trigger it again.
                    val abbr = PinyinUtils.getInitials(s.toString())
                    quickCodeInput.setText(abbr)
                    quickCodeInput.setSelection(abbr.length)
                    val isNotEmpty = s.isNotEmpty()
                    // While the phrase is empty, generate is disabled and faded to 0.2 alpha, and
                    // clear is hidden.
                    binding.tvGenerate.isEnabled = isNotEmpty
                    binding.tvGenerate.alpha = if (isNotEmpty) 1f else 0.2f
                    binding.tvClear.setSelectedState(isNotEmpty)
                    binding.tvClear.setVisibleOrGone(isNotEmpty)

                    val inputLength = s.length
                    val maxLength = inputType?.maxLength ?: 200
                    // The shown count is capped at the maximum. With no inputType, 12 characters
                    // show "12/200", and 250 characters would show "200/200".
                    binding.tvTextCount.text = "${if (inputLength >= maxLength) maxLength else inputLength}/$maxLength"
                }
            }
        }
    }

    private fun validateInput(): Boolean {
        // The text is trimmed before checking, so "  a  " has length 1 and fails the default
        // minimum of 2 with a toast. An empty result gives only a debug toast.
        val text = phrasesInput.text.toString().trim()
        if(text.isEmpty()) {
            showDebugToast("请输入内容")
            return false
        }
        val minLength = inputType?.minLength ?: 2
        if(text.length < minLength ) {
            showToast("字数不能少于${minLength}个字")
            return false
        }
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The @Subscribe handlers below receive events only between attach and detach.
        registerEventBus()
        Log.infoMessage(TAG, "attached EditPhrasesView")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterEventBus()
        Log.debug(TAG, "onDetachedFromWindow")

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: RequestEditViewCloseIfNeedEvent){
        // Only a visible panel that still has a parent closes. It closes with isForce, so a
        // running load does not block it.
        if(this.visibility == VISIBLE && parent != null){
            closeView(isForce = true)
        }
        Log.infoMessage(TAG, "received RequestEditViewCloseIfNeedEvent")
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: InputTextConfirmEvent) {
        // This path submits the trimmed text and records it as pendingText, so later refresh
        // events resubmit this text.
        if( !this.validateInput()) return
        val text = phrasesInput.text.toString().trim()
        pendingText = text
        submitText(text)
        Log.infoMessage(TAG, "received InputTextConfirmEvent ${this}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: NeedRefreshEvent) {
        // 判断是否需要处理
        if (event.from !is PageFrom.Better){
            return
        }
        // 判断是否有分类可用
        if (TopNavigationBar.getCurrentCategory()  == null) {
            return
        }

        if (pendingText != null && pendingText!!.trim().isNotEmpty()) {
            // needRefreshing is true here, and it only matters when submitText takes the
            // queryBetterTypes branch.
            submitText(pendingText!!, true)
            Log.infoMessage(TAG, "received need refresh by NeedRefreshEvent")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: NeedRefreshForTypeEvent) {
        // 判断是否需要处理
        if (event.from !is PageFrom.Better) {
            return
        }
        // Unlike NeedRefreshEvent, this skips the category check and resubmits with needRefreshing
        // false.
        if (pendingText != null && pendingText!!.trim().isNotEmpty()) {
            submitText(pendingText!!)
            Log.infoMessage(TAG, "received need refresh by NeedRefreshForTypeEvent")
        }
    }

    internal fun setupInput(type: InputType, text: String = ""){
        // 初始化输入类型
        inputType = type
        // Clearing it here means savePhrase deletes no row unless editedPhrase is set again after
        // this call.
        editedPhrase = null
        val maxLength = type.maxLength
        // Text longer than the maximum keeps only its first maxLength characters: with 250
        // characters and a maximum of 200, characters 0 to 199 stay. The LengthFilter set next
        // also caps later typing.
        val truncatedText = if (text.length > maxLength) text.substring(0, maxLength) else text

        // 设置字数输入限制
        val filters = arrayOf(InputFilter.LengthFilter(maxLength))
        phrasesInput.filters = filters

        // 应用文本并将光标定位到结尾
        phrasesInput.setText(truncatedText)
        val length = phrasesInput.text?.length ?: 0
        if (length > 0) {
            // If the cursor position is rejected with IndexOutOfBoundsException, the cursor goes
            // to the start instead.
            try {
                phrasesInput.setSelection(length)
            } catch (e: IndexOutOfBoundsException) {
                phrasesInput.setSelection(0)
            }
        }

        // 设置UI内容
        phrasesInput.hint = type.hintText
        binding.tvTitle.text = type.titleText
        binding.tvGenerate.text = type.buttonText
        Log.infoMessage(TAG, "进入键盘输入模式，输入类型： $type ，初始化文案： $text")
    }
    internal fun insertText(text: String) {
        // 如果处于加载状态，不允许插入
        if (binding.flLoading.visibility == VISIBLE) {
            return
        }
        // 获取当前聚焦的输入框
        val focusedInput = if (quickCodeInput.isFocused) quickCodeInput else phrasesInput
        focusedInput.insertText(text)
    }
    /**
     * Both fields get black text, and nothing is read from theme.
     */
    internal fun applyTheme(theme: Theme){
        phrasesInput.setTextColor(Color.BLACK)
        quickCodeInput.setTextColor(Color.BLACK)
    }

    private fun submitText(text: String, needRefreshing: Boolean = false) {
        val type = inputType ?: return
        // The short-video Input case must be tested before the general Input case, or it would be
        // handed on without its URL check. Every type other than Input and Optimize, Talk
        // included, goes to the view model query.
        when {
            type is InputType.Input && type.isShortVideo() -> checkShortVideoUrl(text)
            type is InputType.Optimize || type is InputType.Input -> handOn(InputConfirmEvent(text, type))
            else -> queryBetterTypes(text, needRefreshing)
        }
    }

    /** Hands the text on: the box closes first, with no back event, and the page that takes it shows. */
    private fun handOn(event: AbstractEvent) {
        stateListener.onClose()
        event.post()
    }

    private fun queryBetterTypes(text: String, needRefreshing: Boolean = false) {
        val type = inputType ?: return

        // Loading stays on until postTypeList or postDetailList runs from the view model's
        // LiveData.
        setLoading(true)
        // Talk maps to EXPRESS and every other type to POLISH. The current category name goes as a
        // one-item list, or as null when there is no category.
        val betterMode = when (type) {
            is InputType.Talk -> BetterMode.EXPRESS
            else -> BetterMode.POLISH
        }
        val category = TopNavigationBar.getCurrentCategory()?.name?.let { listOf(it) }
        replyViewModel.queryBetterTypeListByInputContent(text, betterMode, category, needRefreshing)
    }
    private fun postTypeList(list: List<ReplyType>) {
        setLoading(false)
        pendingText?.let { text ->
            inputType?.let { type ->
                handOn(InputTypeListEvent(text, list, type))
            }
        }
    }

    private fun postDetailList(list: List<ReplyDetail>) {
        setLoading(false)
        // Detail results also post RefreshFinishedEvent for the Better page before handing on,
        // which the type-list path does not do.
        RefreshFinishedEvent(PageFrom.Better()).post()
        pendingText?.let { text ->
            inputType?.let { type ->
                handOn(InputDetailListEvent(text, list, type))
            }
        }
    }

    private fun checkShortVideoUrl(url:String){
        // Loading is turned off by the shortVideoUrlValidRetLiveData observer set up in init.
        setLoading(true)
        replyViewModel.checkShortVideoUrlValid(url)
    }

    /**
     * Paste, clear and the phrase field are disabled while loading, and the phrase field takes
     * focus again when loading ends. The generate button is left as the watcher set it.
     */
    private fun setLoading(isLoading: Boolean) {
        stateListener.onLoadingChanged(isLoading)
        binding.flLoading.setVisibleOrGone(isLoading)
        binding.etPhrases.isEnabled = !isLoading
        phrasesInput.alpha = if (isLoading) 0.5f else 1.0f
        if (!isLoading) phrasesInput.requestFocus()
        binding.tvPaste.isEnabled = !isLoading
        binding.tvClear.isEnabled = !isLoading
    }

    /**
     * If the watcher is attached, this also empties the quick-code field and resets the counter.
     */
    private fun clearText() = phrasesInput.setText("")

    private fun closeView(isForce: Boolean = false) {
        // The listener is told about the close only after the loading check lets the close proceed.
        // 加载中且非强制关闭时不处理
        if (binding.flLoading.visibility == VISIBLE && !isForce) return
        // The back event carries the current untrimmed text and false. It is posted only when
        // setupInput has set a type.
        stateListener.onClose()
        binding.flLoading.makeGone()
        logDebug("Snooker mEtPhrases.text.toString() -> ${phrasesInput.text}")
        inputType?.let { InputBackEvent(phrasesInput.text.toString(), false, it).post() }
    }

    /**
     * 统一处理键盘的键码事件。
     */
    fun handleKeyCode(keyCode: Int) {
        // Keys go to the quick-code field when it has focus, otherwise to the phrase field.
        val targetInput = if (quickCodeInput.isFocused) quickCodeInput else phrasesInput
        when (keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                // Delete is sent to the field as a down event and then an up event, so the field's
                // own key handling performs the deletion.
                val downEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                targetInput.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent)
                val upEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                targetInput.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent)
            }

            // Enter saves the phrase rather than inserting a line break.
            KeyEvent.KEYCODE_ENTER -> savePhrase()

            else -> {
                // Any other code is mapped to a character through a synthetic down event with no
                // meta state. Keys with no character give 0 and are ignored.
                val keyEvent = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
                val ch = keyEvent.unicodeChar.toChar()
                if (ch != '\u0000') {
                    targetInput.insertText(ch.toString())
                }
            }
        }
    }

    private fun savePhrase(){
        val phrases = phrasesInput.text.toString()
        // A blank phrase is not saved, and the layout stays as it is.
        if(phrases.isNotBlank()){
            val pinyin = quickCodeInput.text.toString()
            // Both codes are built one character of the quick-code field at a time, so each stored
            // code joins one conversion per initial.
            val databasePinyin = pinyin.map { T9Pinyin.toKey(it) }.joinToString("")
            val lsPinyin = pinyin.map { DoublePinyinLs17Converter.convert(it) }.joinToString("")

            // When an existing phrase is being edited, its row is deleted by content before the
            // new row goes in, so the edit replaces the entry instead of adding a second one.
            editedPhrase?.let { DataBaseKT.instance.database.phraseDao.deleteByContent(it) }
            DataBaseKT.instance.database.phraseDao.insert(
                PhraseEntity(phrase = phrases, t9Code = databasePinyin, pinyin = pinyin, ls17Code = lsPinyin)
            )
            // After a save, the keyboard switches to the layout that ImeInputMode reports as the
            // last one.
            KeyboardContainerManager.instance.setLayout(ImeInputMode.getLastLayout())
        }
    }

    /**
     * 检测是否有中文或字母（拼音）
     */
    private fun isValidInput(input: String): Boolean {
        // Called inside the IO coroutine started by the generate button.
        return containsChineseOrLetters(input)
    }

    private fun createReplyViewModel(context: Context): AIReplyMainViewModel {
        // Gets the Hilt entry point from the application context and calls the creator registered
        // for this class in ViewModelFactory.creators. A class with no registered creator throws.
        val hiltEntryPoint = EntryPointAccessors.fromApplication(context.applicationContext, ViewModelEntryPoint::class.java)
        val vmCreator = ViewModelFactory.creators[AIReplyMainViewModel::class] ?: throw IllegalStateException("No ViewModel registered for class: ${AIReplyMainViewModel::class.qualifiedName}")
        return vmCreator(hiltEntryPoint) as AIReplyMainViewModel
    }

    private fun createToolsViewModel(context: Context): AIToolsDetailViewModel {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(context.applicationContext, ViewModelEntryPoint::class.java)
        val vmCreator = ViewModelFactory.creators[AIToolsDetailViewModel::class]
            ?: throw IllegalStateException("No ViewModel registered for class: ${AIToolsDetailViewModel::class.qualifiedName}")
        return vmCreator(hiltEntryPoint) as AIToolsDetailViewModel
    }
}
