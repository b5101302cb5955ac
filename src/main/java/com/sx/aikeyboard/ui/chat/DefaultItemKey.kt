/*
 * Item key function that yields null for every index argument.
 */
package com.sx.aikeyboard.ui.chat

object DefaultItemKey : (Any) -> Any? {
    override fun invoke(index: Any): Any? = null
}
