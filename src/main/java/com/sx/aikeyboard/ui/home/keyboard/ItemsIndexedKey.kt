/*
 * Adapts an (index, item) key function into an index-only one by looking up items[index].
 */
package com.sx.aikeyboard.ui.home.keyboard

internal class ItemsIndexedKey(
    private val key: (Int, PinTopItem) -> Any,
    private val items: List<PinTopItem>,
) : (Int) -> Any {
    private fun itemKey(index: Int): Any = key(index, items[index])
    override fun invoke(p1: Int): Any = itemKey(p1)
}
