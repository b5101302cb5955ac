package unnamed

/** What the symbol panel shows: symbols, emoji or emoticons (kaomoji). */
enum class SymbolViewType { Symbol, Emojicon, Emoticon }
