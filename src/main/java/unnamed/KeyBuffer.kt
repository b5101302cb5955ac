package unnamed

import android.view.KeyEvent

/**
 * The keys of the current composition, in order: a letter key as [PinyinModels.SymbolKey], a digit
 * key (T9) as [PinyinModels.PunctuationKey], a chosen T9 spelling as [PinyinModels.PinyinSyllable]
 * in place of its digit keys, a chosen candidate as [PinyinModels.SentinelItem], other keys as
 * [PinyinModels.EmptyItem].
 */
class KeyBuffer {
    private val items = ArrayList<PinyinModels>()

    /** Records the key; every key goes on to the engine. */
    fun appendKey(keyCode: Int): Boolean {
        items.add(
            when (keyCode) {
                in KeyEvent.KEYCODE_A..KeyEvent.KEYCODE_Z -> PinyinModels.SymbolKey(keyCode)
                in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> PinyinModels.PunctuationKey(keyCode)
                else -> PinyinModels.EmptyItem
            }
        )
        return true
    }

    fun forEachReversed(action: (PinyinModels) -> Unit) {
        for (i in items.indices.reversed()) action(items[i])
    }

    /** The last item, taken off; [PinyinModels.EmptyItem] when there is none. */
    fun removeLastKey(): PinyinModels = if (items.isEmpty()) PinyinModels.EmptyItem else items.removeAt(items.size - 1)

    fun onCandidateChosen() {
        items.add(PinyinModels.SentinelItem)
    }

    /**
     * The digit keys from the first one not yet spelled are replaced by [code]'s syllable; it is
     * returned with its position in the engine's input, or null when there are too few digit keys.
     */
    fun replacePinyin(code: String): PinyinModels.PinyinSyllable? {
        var position = 0
        var first = -1
        for ((i, item) in items.withIndex()) {
            when (item) {
                is PinyinModels.PinyinSyllable -> position += item.end
                is PinyinModels.PunctuationKey -> { first = i; break }
                else -> Unit
            }
        }
        if (first < 0 || items.size - first < code.length) return null
        val syllable = PinyinModels.PinyinSyllable(code, position)
        repeat(code.length) { items.removeAt(first) }
        items.add(first, syllable)
        return syllable
    }

    /**
     * Undoes [deleted], the spelled syllable just taken off: its digit keys come back, and the
     * syllable is returned so that the engine gets the digits again in place of the spelling.
     */
    fun popPinyin(deleted: PinyinModels.PinyinSyllable): PinyinModels.PinyinSyllable? {
        deleted.toKeyChars().forEach { items.add(it) }
        return deleted
    }

    /** Undoes the last spelled syllable, if any, as [popPinyin] does. */
    fun popLastPinyin(): PinyinModels.PinyinSyllable? {
        val index = items.indexOfLast { it is PinyinModels.PinyinSyllable }
        if (index < 0) return null
        val syllable = items.removeAt(index) as PinyinModels.PinyinSyllable
        syllable.toKeyChars().forEachIndexed { i, key -> items.add(index + i, key) }
        return syllable
    }

    fun clear() {
        items.clear()
    }
}
