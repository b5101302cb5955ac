package unnamed

/** Height a page asks of the keyboard's top-level container, in dp; null keeps the default. Written from BaseInputPage. */
data class KeyboardHeightConfig(
    val keyboardHeightDp: Float?,
    val topNavBarHeightDp: Float?
)
