package unnamed

/**
 * Codes of the 17-key (LS17) double-pinyin layout. No LS17 key table is in the tree, and the Rime
 * stand-in has no double-pinyin schema: a letter stands for itself, and a code for itself alone.
 */
object DoublePinyinLs17Converter {
    fun convert(c: Char): Char = c

    fun codesFor(code: String): Array<String> = if (code.isEmpty()) emptyArray() else arrayOf(code)
}
