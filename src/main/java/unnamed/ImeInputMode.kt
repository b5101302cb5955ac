/*
 * Tracks the keyboard's input mode as a packed integer and switches it in response to key presses
 * and to a newly focused editor. Masks split a mode into a group nibble (Chinese 0x10, English
 * 0x20), a low nibble and a layout byte, and the query helpers read currentInputMode through them.
 * onKeyPressed and applyEditorInfo each compute a target mode and pass it to setInputMode.
 * setInputMode selects an ImeKernel schema and persists only Chinese or English modes.
 * onKeyPressed then asks KeyboardContainerManager to refresh the keyboard.
 */
package unnamed

import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.sx.aikeyboard.keyboard.KeyboardContainerManager
import com.sx.framework.kotlin.multiplatform.trace.log.logDebugFor
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorFor
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorThrowableFor
import com.valmetia.inputmethod.core.ImeKernel
import kotlin.jvm.JvmField

object ImeInputMode {
    /**
     * Mutable state exposed as plain JVM fields. mode receives the low nibble of an English mode,
     * and action receives a code derived from the editor's IME action.
     */
    class InputModeHolder {
        @JvmField var mode = MODE_UNSET
        @JvmField var action = 0
    }

    @JvmField
    val holder: InputModeHolder = InputModeHolder()

    /**
     * Read from the stored preference once, when the object is first initialised.
     */
    var currentInputMode = AppContainer.instance.preferenceStore.inputMode().get()

    /**
     * Last Chinese or English mode applied. A value of 0 means none yet, which makes KEY_RECALL
     * fall back to the default Chinese mode.
     */
    var lastInputMode: Int = 0

    /**
     * Time of the previous Shift press, compared against 300 ms to detect a double tap.
     */
    var lastShiftTapTime: Long = 0

    // --- 模式组 (mode & 0xF0) ---
    const val MASK_GROUP: Int           = 0xF0
    const val GROUP_CHINESE: Int        = 0x10
    const val GROUP_ENGLISH: Int        = 0x20

    // --- 单位位掩码 (mode & 0x0F) ---
    const val MASK_LOW_NIBBLE: Int      = 0x0F
    const val MODE_NONE: Int            = 0
    const val MODE_PINYIN: Int          = 1
    const val MODE_STROKE: Int          = 2

    const val MODE_HALF_CHINESE: Int    = 8208
    const val MODE_HALF_ENGLISH: Int    = 12304
    const val MODE_NORMAL_CASE: Int     = 16416
    const val MODE_SHIFT_ONCE: Int      = 16417
    const val MODE_SHIFT_LOCKED: Int    = 16418
    const val MODE_UNSET: Int           = 0x0000_0000

    // --- 按键事件 (cmd < 0) ---
    const val KEY_SHIFT: Int            = -0x1
    const val KEY_LANGUAGE: Int         = -0x2
    const val KEY_DELETE: Int           = -0x3
    const val KEY_ENTER: Int            = -0x4
    const val KEY_SYMBOL: Int           = -0x5
    const val KEY_RECALL: Int           = -0x6
    const val KEY_NUMBER: Int           = -0x7
    const val KEY_CLEAR: Int            = -0xC
    const val KEY_EMOJI: Int = -0xD
    const val KEY_SETTINGS: Int = -0xE
    const val KEY_CURSOR_UP: Int    = -0x11
    const val KEY_CURSOR_DOWN: Int  = -0x12
    const val KEY_CURSOR_LEFT: Int  = -0x13
    const val KEY_CURSOR_RIGHT: Int = -0x14
    const val KEY_TAB: Int          = -0x15
    const val KEY_ESCAPE: Int       = -0x16
    const val KEY_HOME: Int         = -0x17
    const val KEY_END: Int          = -0x18

    // --- 布局 (mode & 0xFF00) ---
    const val MASK_HIGH_BYTE: Int       = 0xFF00
    const val MODE_PHONE_KEYPAD: Int    = 0x9000
    const val MODE_NUMBER_KEYPAD: Int   = 0x8000
    const val MODE_PRIMARY_LAYOUT: Int  = 0x1000
    const val MODE_CHINESE_LAYOUT: Int  = 0x2000
    const val MODE_ENGLISH_LAYOUT: Int  = 0x3000
    const val MODE_NUMERIC_LAYOUT: Int  = 0x4000
    const val MODE_SYMBOL_LAYOUT: Int   = 0x5000
    const val MODE_EMOJI_LAYOUT: Int    = 0x6000

    fun setInputMode(newInputMode: Int) {
        try {
            // currentInputMode changes before any schema or storage work, so it keeps the new
            // value even when a later step throws.
            val oldInputMode = currentInputMode
            currentInputMode = newInputMode
            // 按照输入模式初始化输入方案
            if(isEnglishMode()) {
                // Only English modes write holder.mode, and Chinese modes leave it unchanged. For
                // example, 0x4021 and 0x0F gives 1, and 0x4020 gives 0.
                holder.mode = currentInputMode and MASK_LOW_NIBBLE
                // Schema failures are logged and swallowed so the rest of the mode switch still
                // runs.
                try {
                    ImeKernel.selectSchema("english")
                } catch (e: Exception) {
                    "app-keyboard".logErrorThrowableFor("saveInputMode: 英文模式初始化失败, schema=english, error=${e.message}", e)
                }
            }else {
                // Any mode outside the English group takes this branch and selects the stored
                // Chinese schema, including layout-only values such as 0x5000 or 0.
                val schema = AppContainer.instance.preferenceStore.chineseSchema().get()
                try {
                    ImeKernel.selectSchema(schema)
                } catch (e: Exception) {
                    "app-keyboard".logErrorThrowableFor("saveInputMode: 中文模式初始化失败, schema=$schema, error=${e.message}", e)
                }
            }

            // Layout-only modes such as the symbol or number keypads are neither remembered nor
            // persisted. KEY_RECALL and the stored mode therefore keep pointing at the last text
            // mode.
            if(isChineseMode() || isEnglishMode()) {
                lastInputMode = currentInputMode
                val threadName = Thread.currentThread().name
                val threadId = Thread.currentThread().id
                val startTime = System.currentTimeMillis()
                val startNanos = System.nanoTime()
                AppContainer.instance.preferenceStore.inputMode().set(currentInputMode)
                val afterSetValue = System.currentTimeMillis()
                val elapsedMs = afterSetValue - startTime
                val elapsedMicros = (System.nanoTime() - startNanos) / 1000
                val oldHex = oldInputMode.toString(16)
                val newHex = newInputMode.toString(16)
                "app-keyboard".logDebugFor(
                    "saveInputMode: [时间戳=$startTime] [线程=${threadName}($threadId)] 输入模式已更新, old=0x$oldHex, new=0x$newHex, setValue耗时=${elapsedMs}ms (${elapsedMicros}μs)"
                )
            }
        } catch (e: Exception) {
            val hexValue = newInputMode.toString(16)
            "app-keyboard".logErrorThrowableFor("saveInputMode: 保存输入模式异常, newInputMode=0x$hexValue, error=${e.message}", e)
            // Rethrown after logging, so onKeyPressed never reaches its keyboard refresh when this
            // fails.
            throw e
        }
    }

    fun onKeyPressed(cmd: Int) {
        // Keys not listed map to 0. setInputMode handles 0 like any non-English mode: it selects
        // the Chinese schema and stores nothing.
        val mode = when (cmd) {
            // Two Shift presses less than 300 ms apart lock upper case. A slower press turns
            // normal case into shift-once and turns every other mode, locked included, into normal
            // case. The tap time is recorded on every Shift press.
            KEY_SHIFT -> (if ((System.currentTimeMillis() - lastShiftTapTime) < 300) MODE_SHIFT_LOCKED else {
                if (MODE_NORMAL_CASE == currentInputMode) MODE_SHIFT_ONCE else MODE_NORMAL_CASE
            }).also { lastShiftTapTime = System.currentTimeMillis() }

            // Toggles language. Any non-Chinese mode goes to the stored default Chinese mode, and
            // a Chinese mode goes to English normal case.
            KEY_LANGUAGE -> if (!isChineseMode()) AppContainer.instance.preferenceStore.defaultChineseMode().get() else MODE_NORMAL_CASE
            KEY_SYMBOL -> MODE_SYMBOL_LAYOUT
            KEY_NUMBER -> MODE_NUMBER_KEYPAD
            // Returns from symbol or number layouts to the last text mode recorded by
            // setInputMode.
            KEY_RECALL -> if (lastInputMode != 0) lastInputMode else AppContainer.instance.preferenceStore.defaultChineseMode().get()
            else -> 0
        }
        setInputMode(mode)
        KeyboardContainerManager.instance.refreshKeyboard()
    }

    // ========================================================================
    // 模式组查询
    // ========================================================================

    /** 是否中文输入模式（0x10） */
    fun isChineseMode() = (currentInputMode and MASK_GROUP) == GROUP_CHINESE

    /** 是否英文输入模式（0x20） */
    fun isEnglishMode() = (currentInputMode and MASK_GROUP) == GROUP_ENGLISH

    /** 是否半角英文布局模式（0x301x） */
    fun isHalfEnglish() = (currentInputMode and 0xFFF0) == MODE_HALF_ENGLISH

    /** 是否半角中文布局模式（0x201x）*/
    fun isHalfChinese() = (currentInputMode and 0xFFF0) == MODE_HALF_CHINESE

    /** 是否普通英文大小写模式（0x4020）*/
    fun isNormalCase() = (currentInputMode and 0xFFFF) == MODE_NORMAL_CASE

    /** 是否 Shift 单次大写模式（0x4021）*/
    fun isShiftOnce() = (currentInputMode and 0xFFFF) == MODE_SHIFT_ONCE

    /** 是否 Shift 锁定大写模式（0x4022）*/
    fun isShiftLocked() = (currentInputMode and 0xFFFF) == MODE_SHIFT_LOCKED

    /** 是否标点符号布局模式（0x50xx） */
    fun isSymbolLayout() = (currentInputMode and MASK_HIGH_BYTE) == MODE_SYMBOL_LAYOUT

    /** 是否数字键盘布局模式（0x80xx） */
    fun isNumberKeypad() = (currentInputMode and MASK_HIGH_BYTE) == MODE_NUMBER_KEYPAD

    /** 获取当前输入模式的布局类型（高字节） */
    fun getCurrentLayout(): Int = currentInputMode and MASK_HIGH_BYTE

    /**
     * Layout byte of the last remembered text mode, or 0 when none has been set.
     */
    fun getLastLayout(): Int = lastInputMode and MASK_HIGH_BYTE

    fun applyEditorInfo(editorInfo: EditorInfo) {
        val inputType = editorInfo.inputType
        val textVariation = inputType and InputType.TYPE_MASK_VARIATION
        val nextCmd = when (inputType and InputType.TYPE_MASK_CLASS) {
            InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_DATETIME -> MODE_SYMBOL_LAYOUT
            else -> when (textVariation) {
                // Email and password fields force English normal case regardless of the remembered
                // mode.
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD -> MODE_NORMAL_CASE
                else -> {
                    // Other fields restore the stored mode when rememberInputMode is on, and
                    // otherwise use the default Chinese mode.
                    if(AppContainer.instance.settings.rememberInputMode().get()) AppContainer.instance.preferenceStore.inputMode().get()
                    else AppContainer.instance.preferenceStore.defaultChineseMode().get()
                }
            }
        }
        // IME_FLAG_NO_ENTER_ACTION is kept in the mask. When that flag is set, the value matches
        // none of the action constants and action becomes 0.
        holder.action = when (editorInfo.imeOptions and (EditorInfo.IME_MASK_ACTION or EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            EditorInfo.IME_ACTION_SEARCH -> 1
            EditorInfo.IME_ACTION_SEND -> 2
            // Next yields 3 unless the input-type flag bits equal the multi-line flag alone. Here
            // `and` binds tighter than !=.
            EditorInfo.IME_ACTION_NEXT -> if (editorInfo.inputType and InputType.TYPE_MASK_FLAGS != InputType.TYPE_TEXT_FLAG_MULTI_LINE) 3 else 0
            EditorInfo.IME_ACTION_DONE -> 4
            else -> 0
        }

        // Skips the switch when the target equals the current mode or is 0. Unlike onKeyPressed,
        // this path triggers no keyboard refresh.
        if (nextCmd != currentInputMode && nextCmd != MODE_UNSET) setInputMode(nextCmd)
    }
}
