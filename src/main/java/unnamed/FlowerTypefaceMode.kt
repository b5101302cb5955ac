package unnamed

/** The fancy-typeface mode of the typed text; the keyboard offers none, so it stays [Disabled]. */
enum class FlowerTypefaceMode { Disabled }
