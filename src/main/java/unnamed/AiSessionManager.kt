package unnamed

import android.view.KeyEvent

/**
 * Builds the soft keyboards (key rows) for the layouts of [ImeInputMode] (mode & 0xFF00) and keeps
 * them until [refresh]. Letter keys carry Android key codes, function keys the negative codes of
 * [ImeInputMode]. The T9 code names it SkbManager.
 */
class AiSessionManager private constructor() {
    private val keyboards = HashMap<Int, KeyRows>()

    fun getKeyRows(layout: Int): KeyRows = keyboards.getOrPut(layout) { build(layout) }

    fun getSoftKeyboard(layout: Int): KeyRows = getKeyRows(layout)

    fun getSkbByType(layout: Int): KeyRows = getKeyRows(layout)

    /** [type] 0 is the layout of the current input mode. */
    fun getKeyboardLayout(type: Int): KeyRows =
        getKeyRows(if (type == 0) ImeInputMode.getCurrentLayout() else type)

    /** Drops the built keyboards, so they are built again for new sizes or settings. */
    fun refresh() {
        keyboards.clear()
    }

    fun reset() {
        refresh()
    }

    fun onHostStopped() {
        refresh()
    }

    private fun build(layout: Int): KeyRows = when (layout) {
        ImeInputMode.MODE_PRIMARY_LAYOUT -> t9()
        ImeInputMode.MODE_ENGLISH_LAYOUT -> handwriting()
        ImeInputMode.MODE_SYMBOL_LAYOUT -> numbers()
        else -> qwerty(layout)
    }

    private fun qwerty(layout: Int): KeyRows {
        val english = layout == ImeInputMode.MODE_NUMERIC_LAYOUT
        val rows = listOf(
            letters("qwertyuiop", 0f),
            letters("asdfghjkl", 0.05f),
            listOf(key(ImeInputMode.KEY_SHIFT, "⇧", 0.15f)) + letters("zxcvbnm", 0.15f) +
                key(KeyEvent.KEYCODE_DEL, "⌫", 0.15f),
            listOf(
                key(ImeInputMode.KEY_SYMBOL, "123", 0.13f),
                key(ImeInputMode.KEY_NUMBER, "符", 0.1f),
                key(ImeInputMode.KEY_LANGUAGE, if (english) "英" else "中", 0.12f),
                key(KeyEvent.KEYCODE_SPACE, "空格", 0.35f),
                key(ImeInputMode.KEY_EMOJI, "☺", 0.1f),
                key(KeyEvent.KEYCODE_ENTER, "⏎", 0.2f),
            ),
        )
        rows.forEachIndexed { index, row ->
            var left = row.first().left.coerceAtLeast(0f)
            for (key in row) {
                key.setGeometry(left, index * 0.25f, 0.25f)
                left += key.width
            }
        }
        return KeyRows(rows)
    }

    /**
     * T9: the side list (code -12) on the left, the digit keys 1-9 (the engine reads the digits),
     * delete, language and enter on the right; symbols, numbers, space and emoji below.
     */
    private fun t9(): KeyRows {
        val digits = listOf("'", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ")
        val grid = digits.mapIndexed { i, label ->
            val code = if (i == 0) KeyEvent.KEYCODE_APOSTROPHE else KeyEvent.KEYCODE_1 + i
            at(key(code, label, 0.22f), 0.16f + (i % 3) * 0.22f, (i / 3) * 0.25f, 0.25f)
        }
        return KeyRows(
            listOf(
                listOf(at(key(ImeInputMode.KEY_CLEAR, "", 0.16f), 0f, 0f, 0.75f)) + grid +
                    listOf(
                        at(key(KeyEvent.KEYCODE_DEL, "⌫", 0.18f), 0.82f, 0f, 0.25f),
                        at(key(ImeInputMode.KEY_LANGUAGE, "中", 0.18f), 0.82f, 0.25f, 0.25f),
                        at(key(KeyEvent.KEYCODE_ENTER, "⏎", 0.18f), 0.82f, 0.5f, 0.5f),
                    ),
                listOf(
                    at(key(ImeInputMode.KEY_NUMBER, "符", 0.16f), 0f, 0.75f, 0.25f),
                    at(key(ImeInputMode.KEY_SYMBOL, "123", 0.22f), 0.16f, 0.75f, 0.25f),
                    at(key(KeyEvent.KEYCODE_SPACE, "空格", 0.22f), 0.38f, 0.75f, 0.25f),
                    at(key(ImeInputMode.KEY_EMOJI, "☺", 0.22f), 0.6f, 0.75f, 0.25f),
                ),
            ),
        )
    }

    /**
     * Numbers: the side list (code -12) on the left, keys that type their digit, delete, space and
     * enter on the right; back (to the letters), symbols, 0 and the point below.
     */
    private fun numbers(): KeyRows {
        val grid = (1..9).map { i ->
            at(SoftKey("$i").also { it.width = 0.2133f }, 0.18f + ((i - 1) % 3) * 0.2133f, ((i - 1) / 3) * 0.25f, 0.25f)
        }
        return KeyRows(
            listOf(
                listOf(at(key(ImeInputMode.KEY_CLEAR, "", 0.18f), 0f, 0f, 0.75f)) + grid +
                    listOf(
                        at(key(KeyEvent.KEYCODE_DEL, "⌫", 0.18f), 0.82f, 0f, 0.25f),
                        at(key(KeyEvent.KEYCODE_SPACE, "空格", 0.18f), 0.82f, 0.25f, 0.25f),
                        at(key(KeyEvent.KEYCODE_ENTER, "⏎", 0.18f), 0.82f, 0.5f, 0.5f),
                    ),
                listOf(
                    at(key(ImeInputMode.KEY_RECALL, "返回", 0.18f), 0f, 0.75f, 0.25f),
                    at(key(ImeInputMode.KEY_NUMBER, "符", 0.2133f), 0.18f, 0.75f, 0.25f),
                    at(SoftKey("0").also { it.width = 0.2133f }, 0.3933f, 0.75f, 0.25f),
                    at(SoftKey(".").also { it.width = 0.2134f }, 0.6066f, 0.75f, 0.25f),
                ),
            ),
        )
    }

    /**
     * Handwriting: the pad (no keys) with the side list (code -12) on its right; symbols, numbers,
     * language, space, delete and enter below.
     */
    private fun handwriting(): KeyRows {
        val bottom = listOf(
            key(ImeInputMode.KEY_NUMBER, "符", 0.15f),
            key(ImeInputMode.KEY_SYMBOL, "123", 0.15f),
            key(ImeInputMode.KEY_LANGUAGE, "中", 0.15f),
            key(KeyEvent.KEYCODE_SPACE, "空格", 0.25f),
            key(KeyEvent.KEYCODE_DEL, "⌫", 0.15f),
            key(KeyEvent.KEYCODE_ENTER, "⏎", 0.15f),
        )
        var left = 0f
        bottom.forEach { at(it, left, 0.75f, 0.25f); left += it.width }
        return KeyRows(listOf(listOf(at(key(ImeInputMode.KEY_CLEAR, "", 0.18f), 0.82f, 0f, 0.75f)), bottom))
    }

    private fun at(key: SoftKey, left: Float, top: Float, height: Float) = key.also { it.setGeometry(left, top, height) }

    private fun letters(chars: String, start: Float): List<SoftKey> = chars.mapIndexed { i, c ->
        key(KeyEvent.KEYCODE_A + (c - 'a'), c.toString(), 0.1f).also { if (i == 0) it.left = start }
    }

    private fun key(code: Int, label: String, width: Float) = SoftKey(code, label).also { it.width = width }

    companion object {
        @JvmField
        val instance = AiSessionManager()

        @JvmStatic
        fun getInstance(): AiSessionManager = instance

        @JvmStatic
        fun current(): AiSessionManager = instance
    }
}

typealias SkbManager = AiSessionManager
