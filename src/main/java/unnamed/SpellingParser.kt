package unnamed

import com.sx.aikeyboard.database.DataBaseKT

/** The user's phrases (the phrase table) as candidates. */
object SpellingParser {
    /** Phrases whose code (full pinyin, T9 or LS17) is [code]. */
    fun findSuggestions(code: String): MutableList<String> =
        DataBaseKT.instance.database.phraseDao.query(code).map { it.phrase }.toMutableList()

    /** Phrases that go on from [text]: the rest of each phrase that starts with it. */
    fun findCandidates(text: String): List<String> =
        DataBaseKT.instance.database.phraseDao.getAll().map { it.phrase }
            .filter { it.length > text.length && it.startsWith(text) }.map { it.substring(text.length) }
}
