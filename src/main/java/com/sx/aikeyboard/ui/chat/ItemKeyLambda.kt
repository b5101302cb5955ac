/*
 * Maps a numeric index to the key computed for the item at that position.
 */
package com.sx.aikeyboard.ui.chat

class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any) -> Any? {
    override fun invoke(index: Any): Any? {
        return key(items[(index as Number).toInt()])
    }
}
