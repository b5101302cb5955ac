package unnamed

import net.sourceforge.pinyin4j.PinyinHelper

/**
 * 九键拼音
 */
object T9Pinyin {

    /**
     * 字母对应的九键数字键: a–c → 2, d–f → 3 … w–z → 9. Any other character is returned as it is.
     */
    fun toKey(c: Char): Char = when (c.lowercaseChar()) {
        in 'a'..'c' -> '2'
        in 'd'..'f' -> '3'
        in 'g'..'i' -> '4'
        in 'j'..'l' -> '5'
        in 'm'..'o' -> '6'
        in 'p'..'s' -> '7'
        in 't'..'v' -> '8'
        in 'w'..'z' -> '9'
        else -> c
    }

    /** Every toneless pinyin syllable, from pinyin4j's readings of the CJK block. */
    private val syllables: List<String> by lazy {
        val set = HashSet<String>()
        for (code in 0x4E00..0x9FA5) {
            PinyinHelper.toHanyuPinyinStringArray(code.toChar())?.forEach { reading ->
                val s = reading.filter { !it.isDigit() }.replace("u:", "v").lowercase()
                if (s.isNotEmpty() && s.all { it in 'a'..'z' }) set.add(s)
            }
        }
        set.sorted()
    }

    /**
     * Spellings for the start of [digits]: the syllables whose keys are its first digits, longest
     * first, then the letters of its first digit.
     */
    fun codesFor(digits: String): Array<String> {
        if (digits.isEmpty()) return emptyArray()
        val codes = ArrayList<String>()
        for (length in digits.length downTo 1) {
            val prefix = digits.substring(0, length)
            syllables.filter { it.length == length && it.map(::toKey).joinToString("") == prefix }.forEach { codes.add(it) }
        }
        ('a'..'z').filter { toKey(it) == digits[0] }.map { it.toString() }.filter { it !in codes }.forEach { codes.add(it) }
        return codes.toTypedArray()
    }

    /** The composing text: the engine's comment (the spelling it read) where it gives one. */
    fun formatComposition(input: String, comment: String): String = comment.ifBlank { input }
}
