package unnamed

/** Texts of the symbol panel and side lists. */
object SymbolTextHelper {
    /** The text a list shows for [text]: the text itself. */
    fun displayText(text: String): String = text

    /** Whether [symbol] is a half-width symbol, which the panel marks with a label. */
    fun hasLabel(symbol: String): Boolean = symbol.isNotEmpty() && symbol.all { it in '!'..'~' }
}
