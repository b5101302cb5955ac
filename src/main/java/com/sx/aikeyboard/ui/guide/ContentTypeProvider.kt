/*
 * Turns an item-to-content-type function into a lookup by index over a fixed list, as lazy list
 * builders expect.
 */
package com.sx.aikeyboard.ui.guide

internal class ContentTypeProvider(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    fun contentTypeAt(index: Int): Any? = contentType(items[index])
    override fun invoke(index: Int): Any? = contentTypeAt(index)
}
