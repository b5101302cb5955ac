/*
 * Wraps one Rime session as shared, mutable input state for the keyboard. Key events, candidate
 * choices, backspaces and code replacements go to Rime.session, and after each one
 * updateCandidates reads the session back into the public candidates, candidateCodes,
 * composingText and commitText fields. A KeyBuffer mirrors the typed keys. The t9_pinyin and
 * double_pinyin_ls17 schemas use it to rebuild their raw codes, and backspace uses it to restore
 * earlier spellings instead of only sending BackSpace. Extra suggestions are placed ahead of
 * Rime's own candidates, and extraCandidateCount records how many there are so index-based
 * selection can map back to Rime's indices.
 */
package unnamed

import android.view.KeyEvent

import com.sx.aikeyboard.application.Launcher
import com.sx.framework.kotlin.multiplatform.trace.log.logDebugFor
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorFor
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorThrowableFor
import com.valmetia.inputmethod.core.CandidateListItem
import com.valmetia.inputmethod.core.Rime

import java.util.Locale

/**
 * RIME输入法引擎封装
 */
object RimeEngine {

    /*--------------获取属性--------------*/
    val schemaId: String get() = Rime.session.getCurrentSchemaId()

    /*--------------预览文本--------------*/
    private val inputKeyQueue = KeyBuffer()
    /**
     * Per-key code alternatives for the t9_pinyin and double_pinyin_ls17 schemas. It is empty for
     * every other schema and after setCandidatesFromText, and commitCandidate indexes into it.
     */
    var candidateCodes: Array<String> = emptyArray()
    /**
     * Number of entries at the head of candidates that came from SpellingParser or the raw input
     * rather than from Rime. With 2 extras, a tap at index 3 selects Rime candidate 1.
     */
    var extraCandidateCount = 0
    var candidates = listOf<CandidateListItem>()
    var composingText = ""
    /**
     * Holds the text committed by the last updateCandidates call, or an empty string when that
     * call only refreshed the composition.
     */
    var commitText = ""
    private val lock = Any()

    /**
     * Drops cached output, the mirrored key buffer and the session contents. extraCandidateCount
     * is left unchanged here and is recomputed by the next non-commit refresh.
     */
    fun reset() {
        candidates = listOf()
        candidateCodes = emptyArray()
        composingText = ""
        commitText = ""
        inputKeyQueue.clear()
        Rime.session.clearSession()
    }

    /**
     * 更新候选区
     */
    fun updateCandidates(): String? {
        // commit text
        Rime.session.takeCommit()?.let { commit ->
            inputKeyQueue.clear()
            // A pending commit takes priority over the candidate refresh. The method returns it
            // early, and the key buffer is cleared because its keys have been committed.
            commitText = commit.commitText
            // 字母大小写处理
            if (Rime.session.getCurrentSchemaId() == "english") {
                // For the english schema, shift state sets the case of the commit: "hELLO" becomes
                // "Hello" with shift-once, "HELLO" with shift-lock and "hello" otherwise.
                commitText = if (ImeInputMode.isShiftOnce()) {
                    commitText.lowercase().replaceFirstChar { char ->
                        if (char.isLowerCase()) {
                            char.titlecase(java.util.Locale.getDefault())
                        } else {
                            char.toString()
                        }
                    }
                } else if (ImeInputMode.isShiftLocked()) {
                    commitText.uppercase()
                } else {
                    commitText.lowercase()
                }
            }
            // On this early return, extraCandidateCount and candidateCodes keep their previous
            // values until the next non-commit refresh.
            composingText = ""
            candidates = listOf()
            return commitText // 已提交
        }

        // candidates
        val context = Rime.session.getContext()
        // This local holds Rime's list only. The composing text is built from it, while
        // this.candidates receives the final list with extras placed in front.
        val candidates = context?.candidates?.asList() ?: listOf()
        extraCandidateCount = 0
        val inputBuffer = Rime.session.getRawInput()

        if (inputBuffer.isNotBlank()) {
            // Apostrophe separators are removed before the spelling lookup, so "xi'an" becomes
            // "xian". The raw buffer is still used for the validity and prefix checks.
            val code = inputBuffer.replace("'", "")
            val suggested = SpellingParser.findSuggestions(code)
            // In English mode the raw input becomes the first suggestion unless it starts with
            // Rime's top candidate, ignoring case. Input "hello" with top candidate "hello" adds
            // nothing, but top candidate "world" or an empty list adds "hello".
            if (ImeInputMode.isEnglishMode() && PinyinValidator.isValid(inputBuffer)) {
                if (candidates.isEmpty() || !inputBuffer.startsWith(candidates.first().text, ignoreCase = true)) {
                    suggested.add(0, inputBuffer)
                }
            }
            // The count includes the raw input when it was inserted, which keeps index translation
            // aligned.
            extraCandidateCount = suggested.size
            // Each extra gets the same fixed comment string and goes ahead of Rime's candidates.
            this.candidates = suggested.map { CandidateListItem("\ud83d\udccb", it) } + candidates
        } else {
            this.candidates = candidates
        }

        // composing text
        var composingText = buildComposingText(candidates)
        // Applies the same shift-based casing as the commit path to every candidate and to the
        // composing text. buildComposingText returns an empty string for english, so the composing
        // text here is always empty.
        if (Rime.session.getCurrentSchemaId() == "english") {
            if (ImeInputMode.isShiftOnce()) {
                this.candidates.forEach { candidate ->
                    candidate.text = candidate.text.lowercase().replaceFirstChar { char ->
                        if (char.isLowerCase()) {
                            char.titlecase(java.util.Locale.getDefault())
                        } else {
                            char.toString()
                        }
                    }
                }
                composingText = composingText.lowercase().replaceFirstChar { char ->
                    if (char.isLowerCase()) {
                        char.titlecase(java.util.Locale.getDefault())
                    } else {
                        char.toString()
                    }
                }
            } else if (ImeInputMode.isShiftLocked()) {
                this.candidates.forEach { candidate ->
                    candidate.text = candidate.text.uppercase()
                }
                composingText = composingText.uppercase()
            } else {
                this.candidates.forEach { candidate ->
                    candidate.text = candidate.text.lowercase()
                }
                composingText = composingText.lowercase()
            }
        }

        // 十键模式候选区特殊处理
        candidateCodes = when (Rime.session.getCurrentSchemaId()) {
            "t9_pinyin" -> {
                // Counts the digit keys 1–9 in Rime's raw input. Only that many PunctuationKey
                // entries are taken from the newest end of the buffer, so raw input "94" takes the
                // last two.
                var inputCount = inputBuffer.count { c -> c in '1'..'9' }
                val inputKeys = ArrayList<PinyinModels>(inputCount)
                val newInputFilter = { inputKey: PinyinModels -> inputKeys.add(inputKey) }
                val finalFilter = fun(inputKey: PinyinModels) {
                    if (inputKey is PinyinModels.PunctuationKey) {
                        if (inputCount-- > 0) newInputFilter(inputKey)
                    }
                }
                // 按键倒序收集，拼接后再反转回输入顺序
                inputKeyQueue.forEachReversed(finalFilter)
                // Keys are gathered newest-first, so the joined string is reversed character by
                // character to restore typing order before codesFor maps it.
                val inputCode = inputKeys.joinToString("").reversed()
                T9Pinyin.codesFor(inputCode)
            }

            "double_pinyin_ls17" -> {
                // Uses the same scheme as t9_pinyin, but counts the letters a–z and takes only
                // SymbolKey entries.
                var inputCount = inputBuffer.count { c -> c in 'a'..'z' }
                val inputKeys = ArrayList<PinyinModels>(inputCount)
                val newInputFilter = { inputKey: PinyinModels -> inputKeys.add(inputKey) }
                val finalFilter = fun(inputKey: PinyinModels) {
                    if (inputKey is PinyinModels.SymbolKey) {
                        if (inputCount-- > 0) newInputFilter(inputKey)
                    }
                }
                inputKeyQueue.forEachReversed(finalFilter)
                val inputCode = inputKeys.joinToString("").reversed()
                DoublePinyinLs17Converter.codesFor(inputCode)
            }

            else -> emptyArray()
        }

        // commitText is reset here, so a refresh without a commit returns null and leaves no
        // earlier commit text behind.
        this.composingText = composingText
        commitText = ""
        return null
    }

    fun findKeyCode(keyString: String): Int {
        return Rime.session.getKeycodeByName(keyString)
    }

    /**
     * Returns an empty string for the english schema or empty input. It returns the raw input when
     * there are no candidates or when the top comment starts with "~". Otherwise a formatter for
     * the schema merges the raw input with that comment.
     */
    fun buildComposingText(candidates: List<CandidateListItem>): String {
        val inputBuffer = Rime.session.getRawInput()
        val schemaId = Rime.session.getCurrentSchemaId()

        if (schemaId == "english") {
            return ""
        }

        if (inputBuffer.isEmpty()) {
            return ""
        }

        if (candidates.isEmpty()) {
            return inputBuffer
        }

        val comment = candidates.first().comment
        var composingText = if (comment.isBlank() || !comment.startsWith("~")) {
            when {
                schemaId == "t9_pinyin" -> {
                    T9Pinyin.formatComposition(
                        inputBuffer,
                        comment
                    )
                }

                schemaId.startsWith("double_pinyin_") -> {
                    // Shows the expanded spelling only when the doublePinyin preference is on;
                    // otherwise the raw keys are shown.
                    if (AppPrefs.defaultInstance().keyboard.doublePinyin.showFullSpelling) {
                        DoublePinyinFormatter.format(
                            schemaId,
                            inputBuffer,
                            comment
                        )
                    } else inputBuffer
                }

                else -> {
                    PinyinCommentFormatter.format(inputBuffer, comment)
                }
            }
        } else {
            inputBuffer
        }
        // A trailing apostrophe from a formatter is dropped unless the user typed one, so input
        // "ni" formatted as "ni'" becomes "ni".
        if (!inputBuffer.endsWith("'") && composingText.endsWith("'")) {
            composingText = composingText.dropLast(1) // remove trailing quote
        }
        return composingText
    }

    fun clearComposition() {
        Rime.session.clearComposition()
    }

    fun selectCandidate(index: Int) {
        // The index points into this.candidates, which starts with the extras. Subtracting their
        // count turns it into an index in Rime's list.
        val finalIndex = index - extraCandidateCount
        Rime.session.selectCandidate(finalIndex)
        // The refresh sets commitText to the committed text, or "" when nothing was committed.
        updateCandidates()
    }

    /**
     * Records the key in the buffer and sends it to Rime only when appendKey returns true. The
     * candidates are refreshed in either case.
     */
    fun onKeyEvent(event: KeyEvent) {
        // 特殊键码转换
        val keyCode = event.getKeyCode()
        // bopomofo receives the Android key code directly. Other schemas receive the Unicode
        // character, except that an apostrophe becomes '/' while nothing is being composed.
        val keyUnicode = if ("bopomofo" == Rime.session.getCurrentSchemaId()) {
            keyCode
        } else {
            when (keyCode) {
                KeyEvent.KEYCODE_APOSTROPHE -> if (isComposingEmpty()) '/'.code else '\''.code
                else -> event.getUnicodeChar()
            }
        }
        // 输入队列
        if (inputKeyQueue.appendKey(keyCode)) {
            // 发送按键事件
            Rime.session.processKey(keyUnicode, event.action)
        }
        // 更新候选区
        updateCandidates()
    }

    fun setOption(option: String, value: Boolean) {
        Rime.session.setOption(option, value)
    }

    fun sendKeyInput(input: PinyinModels.PinyinSyllable) {
        val rimeSession = Rime.session
        // First replaces the range from index to end. If Rime rejects that, it retries with length
        // as the second argument.
        if (!rimeSession.replaceInput(input.index, input.end, input.joined)) {
            rimeSession.replaceInput(input.index, input.length, input.joined)
        }
    }

    /**
     * Unlike selectCandidate, the index is relative to the current page and the key buffer is told
     * about the choice. Returns the committed text, or null when nothing was committed.
     */
    fun chooseCandidate(index: Int): String? {
        val finalIndex = index - extraCandidateCount
        Rime.session.selectCandidateOnCurrentPage(finalIndex)
        inputKeyQueue.onCandidateChosen()
        return updateCandidates()
    }

    /**
     * 获取候选词通过文本
     */
    fun setCandidatesFromText(text: String) {
        // Codes are cleared even for empty text, and in that case the existing candidates and
        // composing text are kept.
        this.candidateCodes = emptyArray()

        if (text.isNotEmpty()) {
            // Spelling matches come first and Rime associations after. distinct keeps the first of
            // any repeats, and extraCandidateCount is not touched.
            val candidates = SpellingParser.findCandidates(text) + Rime.session.getAssociatedWords(text)
            this.candidates = candidates.distinct().map { CandidateListItem("", it) }
            this.composingText = ""
        }
    }

    fun commitCandidate(index: Int) {
        // The selected code is swapped into the key buffer. When the buffer returns a segment,
        // Rime's input over that range is replaced and the view refreshes; otherwise the method
        // returns without refreshing.
        val selectedCode = candidateCodes[index]
        inputKeyQueue.replacePinyin(selectedCode)?.let {
            Rime.session.replaceInput(it.index, it.length, it.lowercaseWithApostrophe())
        } ?: return
        updateCandidates()
    }

    /**
     * 选择输入法方案
     *
     * @param schemaId 方案ID
     * @return 是否成功切换
     */
    fun selectSchema(schemaId: String): Boolean {
        // The lock serialises calls to selectSchema. The session is set up again before each
        // switch, and any exception is logged and reported as false.
        return synchronized(lock) { // 确保线程安全
            try {
                "app-keyboard".logDebugFor(
                    "RimeEngine.selectSchema: 开始选择方案, schema=$schemaId"
                )

                // 清除输入队列
                inputKeyQueue.clear()

                // 初始化 Rime 会话
                val session = Rime.session
                session.setup(Launcher.instance.context, false)

                // 切换方案
                val success = session.selectSchema(schemaId)

                if (success) {
                    "app-keyboard".logDebugFor(
                        "RimeEngine.selectSchema: 方案选择成功, schema=$schemaId"
                    )
                } else {
                    "app-keyboard".logErrorFor(
                        "RimeEngine.selectSchema: 方案选择失败, schema=$schemaId"
                    )
                }

                success
            } catch (e: Exception) {
                "app-keyboard".logErrorThrowableFor(
                    "RimeEngine.selectSchema: 选择方案时发生异常, schema=$schemaId, error=${e.message}",
                    e
                )
                false
            }
        }
    }

    /**
     * Sends Page_Down only when Rime reports another page, then sets the case of the new page's
     * candidates by shift state and returns them. Unlike updateCandidates, this casing is not
     * limited to the english schema and no extras are added. Returns an empty array when there is
     * no next page.
     */
    fun nextPage(): Array<CandidateListItem> {
        Rime.session.run {
            if (hasNextPage()) {
                processKey(findKeyCode("Page_Down"), 0)
                getContext()!!.candidates.let {
                    if (ImeInputMode.isShiftOnce()) {
                        it.forEach { candidate ->
                            candidate.text = candidate.text.lowercase().replaceFirstChar { char ->
                                if (char.isLowerCase()) {
                                    char.titlecase(Locale.getDefault())
                                } else {
                                    char.toString()
                                }
                            }
                        }
                    } else if (ImeInputMode.isShiftLocked()) {
                        it.forEach { candidate ->
                            candidate.text = candidate.text.uppercase()
                        }
                    } else {
                        it.forEach { candidate ->
                            candidate.text = candidate.text.lowercase()
                        }
                    }
                    return it
                }
            }
            return arrayOf()
        }
    }

    fun setAsciiMode() {
        Rime.session.setAsciiMode(false)
    }

    /**
     * True only when there are no candidates and the composing text is blank. onKeyEvent uses it
     * to choose how to map an apostrophe.
     */
    fun isComposingEmpty() = candidates.isEmpty() && composingText.isBlank()

    /**
     * 删除文本/候选区
     */
    fun backspaceAndRefresh() {
        processBackspace() // 执行删除操作
        updateCandidates() // 刷新候选词
    }

    /**
     * Removes the newest buffered key and undoes it according to its type: a pinyin syllable or
     * the sentinel restores a spelling through sendKeyInput, and other keys send BackSpace.
     * Candidates are not refreshed here; backspaceAndRefresh does that.
     */
    fun processBackspace() {
        val deletedItem = inputKeyQueue.removeLastKey()
        when {
            deletedItem is PinyinModels.PinyinSyllable -> {
                // 1. 处理拼音元素回退
                inputKeyQueue.popPinyin(deletedItem)?.let { input ->
                    sendKeyInput(input)
                }
            }

            deletedItem == PinyinModels.SentinelItem -> {
                // 2. 处理哨兵标记拼音音节
                inputKeyQueue.popLastPinyin()?.let { input ->
                    sendKeyInput(input)
                }
            }

            deletedItem is PinyinModels.ToggleState -> {
                // An enabled toggle is removed from the buffer without sending anything to Rime.
                if (!deletedItem.enabled) {
                    Rime.session.processKey(findKeyCode("BackSpace"), 0)
                }
            }

            else -> {
                // 3. 处理普通删除键
                Rime.session.processKey(findKeyCode("BackSpace"), 0)
            }
        }
    }
}
