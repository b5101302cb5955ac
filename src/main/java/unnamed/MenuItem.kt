package unnamed

/** A toolbar menu entry: its title, its icon and the action it starts. */
class MenuItem(private val name: String, val iconRes: Int, private val action: AiMode) {
    fun name(): String = name
    fun action(): AiMode = action
}
