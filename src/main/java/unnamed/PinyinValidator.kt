package unnamed

/** Typed spellings: letters with apostrophes between syllables. */
object PinyinValidator {
    private val spelling = Regex("[A-Za-z][A-Za-z']*")

    fun isValid(text: String): Boolean = spelling.matches(text)

    /** A spelling loses its syllable apostrophes ("ni'hao" → "nihao"); other text stays as it is. */
    fun normalize(text: String): String = if (isValid(text)) text.replace("'", "") else text
}
