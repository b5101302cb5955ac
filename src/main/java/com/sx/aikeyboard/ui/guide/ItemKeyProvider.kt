/*
 * Turns an item-to-key function into an index-to-key function over a fixed item list.
 */
package com.sx.aikeyboard.ui.guide

internal class ItemKeyProvider(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    fun keyAt(index: Int): Any = key(items[index])
    override fun invoke(index: Int): Any = keyAt(index)
}
