// Stands in for librime's JNI wrapper com.valmetia.inputmethod.core.Rime: the native library and the
// schema/dictionary data are not available. One session does full pinyin ("pinyin"), T9 pinyin ("t9_pinyin": the
// digits 2-9 stand for the letters of their keys) and plain letters ("english"); the tables come from pinyin4j (com.belerweb:pinyin4j): a reverse index syllable -> characters
// built once over the CJK block from its character -> pinyin data, ranked by GB2312 level (the first level
// holds the common characters) and by how often pinyin4j's phrase list reads the character so, and that
// phrase list for words of several syllables; ICU's Chinese word dictionary (android.icu) puts real words first.
// The option "traditionalization" gives the candidates in traditional characters (ICU's Simplified-Traditional).
package com.valmetia.inputmethod.core

import android.content.Context
import android.icu.text.BreakIterator
import android.icu.text.Transliterator
import java.util.Locale
import net.sourceforge.pinyin4j.PinyinHelper

class Rime private constructor() {

    class Commit(val commitText: String)

    /** The composition: [candidates] holds the current page. */
    class RimeContext(val candidates: Array<CandidateListItem>)

    class Status(val schemaId: String)

    /** [inputLength]: how many characters of the not yet confirmed input the candidate converts. */
    private class Candidate(val text: String, val inputLength: Int)

    /** A syllable of the input, or the start of one ([complete] false), at [start] until [end]. */
    private class Segment(val start: Int, val end: Int, val spelling: String, val complete: Boolean)

    private var deployed = false
    private var schemaId = schemas.first().id
    private var asciiMode = false
    private val options = HashMap<String, Boolean>()
    private val input = StringBuilder()
    /** Candidates chosen for the front of the input: text and the input position it ends at. */
    private val confirmed = ArrayList<Pair<String, Int>>()
    private var candidates: List<Candidate> = emptyList()
    private var page = 0
    private var commit: String? = null

    /** Deploys: reads pinyin4j's tables (once; the first conversion would read them too). */
    fun setup(context: Context, deployWhenNeeded: Boolean) {
        Tables.syllables.size
        deployed = true
    }

    /** Null until [setup] has run. */
    fun getSessionState(): Status? = if (deployed) Status(schemaId) else null

    fun selectSchema(schemaId: String): Boolean {
        if (schemas.none { it.id == schemaId }) return false
        this.schemaId = schemaId
        clearComposition()
        return true
    }

    fun getCurrentSchemaId(): String = schemaId

    /** The text committed since the last call, or null; it is handed out once. */
    fun takeCommit(): Commit? = commit?.let { Commit(it) }.also { commit = null }

    /** Null when nothing is being composed. */
    fun getContext(): RimeContext? {
        if (input.isEmpty()) return null
        val from = page * PAGE_SIZE
        val items = candidates.subList(from, minOf(from + PAGE_SIZE, candidates.size))
        return RimeContext(items.map { CandidateListItem("", it.text) }.toTypedArray())
    }

    fun getRawInput(): String = input.toString()

    /** 0 for a name it does not know. */
    fun getKeycodeByName(name: String): Int = keycodes[name] ?: 0

    /**
     * [keycode] is a character or a code of [getKeycodeByName]. The callers pass the key event's action as
     * [mask], so only presses (0) are processed. Returns whether the key was used.
     */
    fun processKey(keycode: Int, mask: Int): Boolean {
        if (mask != 0) return false
        val composing = input.isNotEmpty()
        when {
            keycode == KEY_BACKSPACE -> {
                if (!composing) return false
                input.setLength(input.length - 1)
                confirmed.removeAll { it.second > input.length }
            }
            keycode == KEY_PAGE_DOWN -> {
                if (composing && hasNextPage()) page++
                return composing
            }
            keycode < 0x20 || keycode >= 0xff00 -> return false
            asciiMode -> {
                commit = String(Character.toChars(keycode))
                return true
            }
            keycode == ' '.code -> return composing && select(page * PAGE_SIZE)
            keycode in 'a'.code..'z'.code || (schemaId == "english" && keycode in 'A'.code..'Z'.code) ||
                (schemaId == "t9_pinyin" && keycode in '2'.code..'9'.code) ->
                input.appendCodePoint(keycode)
            keycode == '\''.code && composing -> input.append('\'')
            composing -> return false
            // A character that starts no composition is committed as it is.
            else -> {
                commit = String(Character.toChars(keycode))
                return true
            }
        }
        page = 0
        refresh()
        return true
    }

    /** [index] counts from the first candidate of the first page. */
    fun selectCandidate(index: Int): Boolean = select(index)

    fun selectCandidateOnCurrentPage(index: Int): Boolean = select(page * PAGE_SIZE + index)

    /** Replaces [length] characters of the input from [start] with [text]; false when they are not there. */
    fun replaceInput(start: Int, length: Int, text: String): Boolean {
        if (start < 0 || length < 0 || start + length > input.length) return false
        input.replace(start, start + length, text)
        confirmed.removeAll { it.second > start }
        page = 0
        refresh()
        return true
    }

    /** Words that follow [text]: the rest of every phrase of the phrase list that starts with it. */
    fun getAssociatedWords(text: String): List<String> {
        if (text.isEmpty()) return emptyList()
        return Tables.phrases.filter { it.first.length > text.length && it.first.startsWith(text) }
            .map { it.first.substring(text.length) }.distinct()
    }

    fun setOption(option: String, value: Boolean) {
        options[option] = value
    }

    fun setAsciiMode(value: Boolean) {
        asciiMode = value
    }

    fun hasNextPage(): Boolean = (page + 1) * PAGE_SIZE < candidates.size

    /** Drops the composition and any commit not yet taken. */
    fun clearSession() {
        clearComposition()
        commit = null
    }

    fun clearComposition() {
        input.setLength(0)
        confirmed.clear()
        candidates = emptyList()
        page = 0
    }

    private fun select(index: Int): Boolean {
        val candidate = candidates.getOrNull(index) ?: return false
        confirmed.add(candidate.text to confirmedEnd() + candidate.inputLength)
        if (confirmedEnd() >= input.length) {
            commit = confirmed.joinToString("") { it.first }
            input.setLength(0)
            confirmed.clear()
        }
        page = 0
        refresh()
        return true
    }

    private fun confirmedEnd(): Int = confirmed.lastOrNull()?.second ?: 0

    private fun refresh() {
        val rest = input.substring(confirmedEnd())
        candidates = when {
            rest.isEmpty() -> emptyList()
            schemaId == "english" -> listOf(Candidate(rest, rest.length))
            options["traditionalization"] == true -> convert(rest).map { Candidate(traditional.transliterate(it.text), it.inputLength) }
            else -> convert(rest)
        }
    }

    /**
     * Phrases of the whole input, combinations of the best characters of its syllables, phrases of its
     * first syllables (longest first), then the characters of the first syllable. Input that does not
     * split into syllables is offered as it is.
     */
    private fun convert(rest: String): List<Candidate> {
        val segments = split(rest, 0, HashMap()) ?: return listOf(Candidate(rest, rest.length))
        if (segments.isEmpty()) return emptyList()
        val n = segments.size
        val found = LinkedHashMap<String, Candidate>()
        fun add(text: String, syllables: Int) {
            val length = if (syllables < n) segments[syllables].start else rest.length
            found.getOrPut("$length:$text") { Candidate(text, length) }
        }
        for (k in n downTo 2) {
            Tables.phrases.filter { (_, readings) ->
                readings.size == k && (0 until k).all { matches(segments[it], readings[it]) }
            }.forEach { add(it.first, k) }
            if (k == n) combinations(segments).forEach { add(it, n) }
        }
        charsOf(segments[0]).forEach { add(it.toString(), 1) }
        return found.values.toList()
    }

    private fun matches(segment: Segment, reading: String): Boolean = spells(segment.spelling, reading, segment.complete)

    /**
     * Whether [reading] is spelled by [spelling] ([complete]) or starts so: a letter stands for itself, a digit
     * (T9) for any letter of its key.
     */
    private fun spells(spelling: String, reading: String, complete: Boolean): Boolean =
        (if (complete) reading.length == spelling.length else reading.length >= spelling.length) &&
            spelling.indices.all { i -> spelling[i] == if (spelling[i].isDigit()) t9Key(reading[i]) else reading[i] }

    private fun t9Key(c: Char): Char = when (c) {
        in 'a'..'c' -> '2'
        in 'd'..'f' -> '3'
        in 'g'..'i' -> '4'
        in 'j'..'l' -> '5'
        in 'm'..'o' -> '6'
        in 'p'..'s' -> '7'
        in 't'..'v' -> '8'
        else -> '9'
    }

    private fun isSyllable(spelling: String): Boolean =
        if (spelling.none { it.isDigit() }) spelling in Tables.syllables
        else Tables.syllables.any { spells(spelling, it, true) }

    private fun isPrefix(spelling: String): Boolean =
        if (spelling.none { it.isDigit() }) spelling in Tables.prefixes
        else Tables.syllables.any { spells(spelling, it, false) }

    /**
     * Up to 6 words from the best characters of each syllable, as many as keep the combinations to [COMBINATIONS]
     * (at least 3, 8 for T9 digits, which stand for several syllables, 1 past 4 syllables): first those that ICU's
     * Chinese word dictionary reads as one word (你好 before 泥好, 谢谢 though 谢 ranks low), then by the characters'
     * ranks.
     */
    private fun combinations(segments: List<Segment>): List<String> {
        var breadth = when {
            segments.size > 4 -> 1
            segments.any { segment -> segment.spelling.any { it.isDigit() } } -> 8
            else -> 3
        }
        val least = breadth
        while (Math.pow(breadth + 1.0, segments.size.toDouble()) <= COMBINATIONS) breadth++
        // Past the least, only GB2312's characters (simplified): 妳好 and 中國 are not offered beside 你好 and 中国.
        val choices = segments.map { segment ->
            charsOf(segment).asSequence().filterIndexed { i, c -> i < least || c.toString().toByteArray(GB2312).size == 2 }
                .take(breadth).toList()
        }
        if (choices.any { it.isEmpty() }) return emptyList()
        var picks = listOf(emptyList<Int>())
        for (chars in choices) picks = picks.flatMap { pick -> chars.indices.map { pick + it } }
        return picks.map { pick -> pick.withIndex().joinToString("") { (i, c) -> choices[i][c].toString() } to pick.sum() }
            .sortedWith(compareBy({ if (isWord(it.first)) 0 else 1 }, { it.second })).take(6).map { it.first }
    }

    private fun isWord(text: String): Boolean {
        words.setText(text)
        return words.first() == 0 && words.next() == text.length
    }

    private fun charsOf(segment: Segment): List<Char> = when {
        segment.spelling.any { it.isDigit() } ->
            Tables.charsBySpelling(segment.spelling, segment.complete) { spells(segment.spelling, it, segment.complete) }
        segment.complete -> Tables.charsBySyllable[segment.spelling].orEmpty()
        else -> Tables.charsByPrefix(segment.spelling)
    }

    /** Longest syllables first; a start of a syllable only where no syllable fits. Null if it can't split. */
    private fun split(s: String, from: Int, memo: HashMap<Int, List<Segment>?>): List<Segment>? {
        var i = from
        while (i < s.length && s[i] == '\'') i++
        if (i == s.length) return emptyList()
        if (memo.containsKey(i)) return memo[i]
        var run = i
        while (run < s.length && s[run] != '\'') run++
        val longest = minOf(6, run - i)
        var result: List<Segment>? = null
        for (complete in listOf(true, false)) {
            for (length in longest downTo 1) {
                val spelling = s.substring(i, i + length)
                val fits = if (complete) isSyllable(spelling)
                else !isSyllable(spelling) && isPrefix(spelling)
                if (!fits) continue
                val tail = split(s, i + length, memo) ?: continue
                result = listOf(Segment(i, i + length, spelling, complete)) + tail
                break
            }
            if (result != null) break
        }
        memo[i] = result
        return result
    }

    /** pinyin4j's tables, read once. */
    private object Tables {
        /** Each phrase of pinyin4j's phrase list with its toneless syllables. */
        val phrases: List<Pair<String, List<String>>>
        val charsBySyllable: Map<String, List<Char>>
        val syllables: Set<String>
        /** Every start of a syllable, the syllables included. */
        val prefixes: Set<String>
        private val byPrefix = HashMap<String, List<Char>>()
        private val rankOf = HashMap<String, Int>()

        init {
            val readingCounts = HashMap<String, Int>()
            val list = ArrayList<Pair<String, List<String>>>()
            PinyinHelper::class.java.getResourceAsStream("/pinyindb/multi_pinyin.txt")!!
                .bufferedReader(Charsets.UTF_8).useLines { lines ->
                    for (line in lines) {
                        val open = line.indexOf(" (")
                        val close = line.lastIndexOf(')')
                        if (open <= 0 || close < open) continue
                        val word = line.substring(0, open).trim()
                        val readings = line.substring(open + 2, close).split(',').map(::toneless)
                        if (word.length != readings.size) continue
                        list.add(word to readings)
                        word.forEachIndexed { index, c ->
                            val key = "$c${readings[index]}"
                            readingCounts[key] = (readingCounts[key] ?: 0) + 1
                        }
                    }
                }
            phrases = list
            val index = HashMap<String, MutableList<Char>>()
            for (code in 0x4E00..0x9FA5) {
                val c = code.toChar()
                val readings = PinyinHelper.toHanyuPinyinStringArray(c) ?: continue
                val bytes = c.toString().toByteArray(GB2312)
                val level = if (bytes.size != 2) 2 else if ((bytes[0].toInt() and 0xff) < 0xD8) 0 else 1
                for (reading in readings.map(::toneless).distinct()) {
                    if (reading.isEmpty() || !reading.all { it in 'a'..'z' }) continue
                    index.getOrPut(reading) { ArrayList() }.add(c)
                    // level first, then the most read, then the code point
                    rankOf["$c$reading"] = level * 100_000_000 + (9_999 - minOf(readingCounts["$c$reading"] ?: 0, 9_999)) * 10_000 + code - 0x4E00
                }
            }
            charsBySyllable = index.mapValues { (reading, chars) -> chars.sortedBy { rankOf["$it$reading"] } }
            syllables = charsBySyllable.keys
            prefixes = syllables.flatMap { s -> (1..s.length).map { s.substring(0, it) } }.toSet()
        }

        fun charsByPrefix(prefix: String): List<Char> = charsBySpelling(prefix, false) { it.startsWith(prefix) }

        /** The characters of the syllables [spelledBy] accepts, best first; kept per [spelling] and [complete]. */
        fun charsBySpelling(spelling: String, complete: Boolean, spelledBy: (String) -> Boolean): List<Char> =
            byPrefix.getOrPut(if (complete) "$spelling=" else spelling) {
                syllables.filter(spelledBy)
                    .flatMap { s -> charsBySyllable.getValue(s).map { c -> c to rankOf.getValue("$c$s") } }
                    .sortedBy { it.second }.map { it.first }.distinct()
            }

        private fun toneless(reading: String): String =
            reading.trim().filter { !it.isDigit() }.replace("u:", "v").lowercase()
    }

    companion object {
        private const val PAGE_SIZE = 10
        /** How many combinations of characters [combinations] widens its search to (its least breadth may read more). */
        private const val COMBINATIONS = 1500
        private val GB2312 = charset("GB2312")
        private val words by lazy { BreakIterator.getWordInstance(Locale.CHINESE) }
        private const val KEY_BACKSPACE = 0xff08
        private const val KEY_PAGE_DOWN = 0xff56
        private val keycodes = mapOf("BackSpace" to KEY_BACKSPACE, "Page_Down" to KEY_PAGE_DOWN)
        private val traditional by lazy { Transliterator.getInstance("Simplified-Traditional") }
        private val schemas = listOf(SchemaItem("pinyin", "拼音"), SchemaItem("t9_pinyin", "九键拼音"), SchemaItem("english", "English"))

        @JvmField
        val session = Rime()
    }
}
