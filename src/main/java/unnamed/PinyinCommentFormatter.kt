package unnamed

/** The composing text of full pinyin: the engine's comment (the spelling it read) where it gives one. */
object PinyinCommentFormatter {
    fun format(input: String, comment: String): String = comment.ifBlank { input }
}
