/*
 * Maps a list index, passed as any Number, to the content type of the item at that position.
 */
package com.sx.aikeyboard.ui.chat

class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any) -> Any? {
    override fun invoke(index: Any): Any? {
        return contentType(items[(index as Number).toInt()])
    }
}
