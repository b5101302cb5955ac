/*
 * Turns an Android input type into a readable multi-line log report. It splits the value into
 * class, variation and flag bits with the standard InputType masks and matches each part against
 * the known constants. analyze is the entry point for a live field: it stores the EditorInfo in
 * lastEditorInfo and then logs its input type. isAutoSwitchEnabled reads only that stored
 * EditorInfo, so the auto-switch line of each report describes the most recently analyzed field.
 * Only number-class fields whose package matches the running application are reported as
 * auto-switch enabled.
 */
package unnamed

import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import java.util.Locale

/**
 * 输入类型分析工具（支持针对输入框分析）
 */
object InputTypeAnalyzer {

    const val TAG = "InputTypeUtils"

    // 保存最近一次解析的 EditorInfo
    var lastEditorInfo: EditorInfo? = null

    /**
     * --- 打印输入类型信息 ---
     *
     * @param inputType 输入类型
     * @param tag 日志标签
     */
    fun logInputType(inputType: Int, tag: String = "InputType") {
        val logMessage = buildString {
            // Locale.ROOT keeps the upper-case hex letters the same on every device locale. For
            // example, 0x2002 has the number class (low four bits, 0x2), variation 0 and the
            // decimal flag 0x2000.
            append("InputType Analysis: 0x${inputType.toString(16).uppercase(Locale.ROOT)}\n")

            // 输入类
            val inputClass = inputType and InputType.TYPE_MASK_CLASS
            append("┌─ Class: ")
            when (inputClass) {
                InputType.TYPE_NULL -> append("TYPE_NULL (0x0)")
                InputType.TYPE_CLASS_TEXT -> append("TYPE_CLASS_TEXT (0x1) - 文本输入")
                InputType.TYPE_CLASS_NUMBER -> append("TYPE_CLASS_NUMBER (0x2) - 数字输入")
                InputType.TYPE_CLASS_PHONE -> {
                    append("TYPE_CLASS_PHONE (0x3) - 电话号码")
                }
                InputType.TYPE_CLASS_DATETIME -> append("TYPE_CLASS_DATETIME (0x4) - 日期时间")
                else -> append("UNKNOWN (0x${inputClass.toString(16)})")
            }
            append("\n")

            // 变种类
            val variation = inputType and InputType.TYPE_MASK_VARIATION
            append("├─ Variation: ")
            // Variation bits only mean something relative to the class, so the same value is
            // decoded against different tables: 0x10 is URI for text but PASSWORD for number.
            // TYPE_NULL and unknown classes fall through to N/A.
            when (inputClass) {
                InputType.TYPE_CLASS_TEXT -> {
                    when (variation) {
                        InputType.TYPE_TEXT_VARIATION_NORMAL -> append("NORMAL (0x0) - 普通文本")
                        InputType.TYPE_TEXT_VARIATION_URI -> append("URI (0x10) - URI地址")
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> append("EMAIL (0x20) - 邮箱地址")
                        InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT -> append(
                            "EMAIL_SUBJECT (0x30) - 邮件主题"
                        )
                        InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE -> append(
                            "SHORT_MESSAGE (0x40) - 短消息"
                        )
                        InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE -> append(
                            "LONG_MESSAGE (0x50) - 长消息"
                        )
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME -> append(
                            "PERSON_NAME (0x60) - 人名"
                        )
                        InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS -> append(
                            "POSTAL_ADDRESS (0x70) - 邮政地址"
                        )
                        InputType.TYPE_TEXT_VARIATION_PASSWORD -> append("PASSWORD (0x80) - 密码")
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD -> append(
                            "VISIBLE_PASSWORD (0x90) - 可见密码"
                        )
                        InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT -> append(
                            "WEB_EDIT_TEXT (0xa0) - 网页文本"
                        )
                        InputType.TYPE_TEXT_VARIATION_FILTER -> append("FILTER (0xb0) - 过滤器")
                        InputType.TYPE_TEXT_VARIATION_PHONETIC -> append("PHONETIC (0xc0) - 拼音")
                        InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS -> append(
                            "WEB_EMAIL (0xd0) - 网页邮箱"
                        )
                        InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD -> append(
                            "WEB_PASSWORD (0xe0) - 网页密码"
                        )
                        else -> append("UNKNOWN (0x${variation.toString(16)})")
                    }
                }
                InputType.TYPE_CLASS_NUMBER -> {
                    when (variation) {
                        InputType.TYPE_NUMBER_VARIATION_NORMAL -> append("NORMAL (0x0) - 普通数字")
                        InputType.TYPE_NUMBER_VARIATION_PASSWORD -> append("PASSWORD (0x10) - 数字密码")
                        else -> append("UNKNOWN (0x${variation.toString(16)})")
                    }
                }
                InputType.TYPE_CLASS_PHONE -> {
                    // The phone class has no variation table here, so any variation bits are
                    // ignored and a fixed label is printed.
                    append("PHONE (电话号码)")
                }
                InputType.TYPE_CLASS_DATETIME -> {
                    when (variation) {
                        InputType.TYPE_DATETIME_VARIATION_NORMAL -> append(
                            "NORMAL (0x0) - 普通日期时间"
                        )
                        InputType.TYPE_DATETIME_VARIATION_DATE -> append("DATE (0x10) - 日期")
                        InputType.TYPE_DATETIME_VARIATION_TIME -> append("TIME (0x20) - 时间")
                        else -> append("UNKNOWN (0x${variation.toString(16)})")
                    }
                }
                else -> append("N/A")
            }
            append("\n")

            // 标志
            val flags = inputType and InputType.TYPE_MASK_FLAGS
            append("├─ Flags: ")
            // Flags are the bits covered by TYPE_MASK_FLAGS (0xfff000); with none set, the line
            // reads NONE.
            if (flags == 0) {
                append("NONE")
            } else {
                val flagList = mutableListOf<String>()

                // Flag names are decoded only for the text and number classes because the same
                // bits mean different things per class, e.g. 0x1000 is CAP_CHARACTERS for text but
                // SIGNED for number.
                if (inputClass == InputType.TYPE_CLASS_TEXT) {
                    if ((inputType and InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0) flagList.add(
                        "CAP_CHARACTERS (全大写)"
                    )
                    if ((inputType and InputType.TYPE_TEXT_FLAG_CAP_WORDS) != 0) flagList.add(
                        "CAP_WORDS (单词首字母大写)"
                    )
                    if ((inputType and InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) != 0) flagList.add(
                        "CAP_SENTENCES (句子首字母大写)"
                    )
                    if ((inputType and InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) != 0) flagList.add(
                        "AUTO_CORRECT (自动纠正)"
                    )
                    if ((inputType and InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) flagList.add(
                        "AUTO_COMPLETE (自动完成)"
                    )
                    if ((inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0) flagList.add("MULTI_LINE (多行)")
                    if ((inputType and InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE) != 0) flagList.add(
                        "IME_MULTI_LINE (输入法多行)"
                    )
                    if ((inputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) flagList.add(
                        "NO_SUGGESTIONS (无建议)"
                    )
                }

                if (inputClass == InputType.TYPE_CLASS_NUMBER) {
                    if ((inputType and InputType.TYPE_NUMBER_FLAG_SIGNED) != 0) flagList.add("SIGNED (有符号)")
                    if ((inputType and InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0) flagList.add("DECIMAL (小数)")
                }

                // Nonzero flags that matched no listed name, such as any flag bit on a phone or
                // datetime field, are shown as the raw hex of the flag bits.
                if (flagList.isEmpty()) {
                    append("UNKNOWN (0x${flags.toString(16)})")
                } else {
                    append(flagList.joinToString(" | "))
                }
            }
            append("\n")

            // Compose KeyboardType
            append("└─ Compose KeyboardType: ")
            // Branch order matters: the decimal check must come before the plain number check, or
            // 0x2002 would be reported as Number instead of Decimal.
            when {
                inputClass == InputType.TYPE_CLASS_NUMBER && (inputType and InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0 -> {
                    append("KeyboardType.Decimal")
                }
                inputClass == InputType.TYPE_CLASS_NUMBER -> {
                    append("KeyboardType.Number")
                }
                inputClass == InputType.TYPE_CLASS_PHONE -> {
                    append("KeyboardType.Phone")
                }
                inputClass == InputType.TYPE_CLASS_TEXT && variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> {
                    append("KeyboardType.Email")
                }
                inputClass == InputType.TYPE_CLASS_TEXT && variation == InputType.TYPE_TEXT_VARIATION_URI -> {
                    append("KeyboardType.Uri")
                }
                // This password test ignores the class, but number and phone fields were already
                // matched above. Anything left unmatched, including TYPE_NULL, maps to Text.
                variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD -> {
                    append("KeyboardType.Password")
                }
                else -> {
                    append("KeyboardType.Text")
                }
            }

            // isAutoSwitchEnabled looks at lastEditorInfo, not at the inputType argument, so a
            // direct call to logInputType may report this value for a different field.
            append("\n autoSwitchToInputKeyboardMode = ${isAutoSwitchEnabled()}")
        }
        Log.d(
            TAG,
            "${tag}\n${logMessage}"
        )
    }

    fun analyze(editorInfo: EditorInfo) {
        // lastEditorInfo is set before logging so that the auto-switch line in the report
        // describes this same EditorInfo.
        lastEditorInfo = editorInfo
        logInputType(inputType = editorInfo.inputType)
    }

    /**
     * Returns true only when an EditorInfo has been analyzed, its packageName equals the running
     * app's package from AppContext, and its class is number with any variation or flags (e.g.
     * 0x12 number password or 0x1002 signed). Text, phone and datetime fields, fields from other
     * packages and the not-yet-analyzed case all yield false.
     */
    fun isAutoSwitchEnabled(): Boolean {
        val target = lastEditorInfo ?: return false
        val inputType = target.inputType
        val inputClass = inputType and InputType.TYPE_MASK_CLASS
        val variation = inputType and InputType.TYPE_MASK_VARIATION

        // A null packageName compares unequal here, so it also yields false.
        if (target.packageName != AppContext.getContext().packageName) {
            return false
        }

        // 数字输入类型
        if (inputClass == InputType.TYPE_CLASS_NUMBER) {
            return true
        }

        // 数字密码
        if (inputClass == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
            return true
        }

        return false
    }
}
