package unnamed

/** The text around the cursor as last read (up to 1,000 characters each side). */
object SurroundingTextTracker {
    var text: String = ""
        private set

    fun update(text: CharSequence?) {
        this.text = text?.toString() ?: ""
    }
}
