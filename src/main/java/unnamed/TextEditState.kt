package unnamed

/** Whether the text-edit panel (cursor and selection keys) shows; the keyboard has no such panel. */
object TextEditState {
    fun isActive(): Boolean = false
}
