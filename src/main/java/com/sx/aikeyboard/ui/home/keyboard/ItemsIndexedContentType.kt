package com.sx.aikeyboard.ui.home.keyboard

/**
 * Only the index is used.
 */
internal class ItemsIndexedContentType(
    private val items: List<PinTopItem>,
) : (Int) -> Any? {
    // The item is looked up, but no content type is used.
    private fun contentType(index: Int): Any? = items[index].let { null }
    override fun invoke(p1: Int): Any? = contentType(p1)
}
