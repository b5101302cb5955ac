package unnamed

/** The composing text of double pinyin in full spelling: the engine's comment where it gives one. */
object DoublePinyinFormatter {
    fun format(schemaId: String, input: String, comment: String): String = comment.ifBlank { input }
}
