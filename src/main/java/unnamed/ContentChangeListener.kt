package unnamed

/** Told by ContentListenerRegistry when the keyboard's content, state or layout changes. */
interface ContentChangeListener {
    fun onContentChanged() {}
    fun onStateChanged() {}
    fun onLayoutChanged() {}
}
