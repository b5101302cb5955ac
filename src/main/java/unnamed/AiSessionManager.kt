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

    private fun build(layout: Int): KeyRows {
        val english = layout == ImeInputMode.MODE_NUMERIC_LAYOUT
        val rows = listOf(
            letters("qwertyuiop", 0f),
            letters("asdfghjkl", 0.05f),
            listOf(key(ImeInputMode.KEY_SHIFT, "⇧", 0.15f)) + letters("zxcvbnm", 0.15f) +
                key(KeyEvent.KEYCODE_DEL, "⌫", 0.15f),
            listOf(
                key(ImeInputMode.KEY_SYMBOL, "123", 0.15f),
                key(ImeInputMode.KEY_LANGUAGE, if (english) "英" else "中", 0.15f),
                key(KeyEvent.KEYCODE_SPACE, "空格", 0.45f),
                key(KeyEvent.KEYCODE_ENTER, "⏎", 0.25f),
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
