package unnamed

/** Which symbols of the symbol panel carry the half-width label: all, only the recently used list's, none. */
enum class SymbolFilterMode { All, OnlyUsed, None }
