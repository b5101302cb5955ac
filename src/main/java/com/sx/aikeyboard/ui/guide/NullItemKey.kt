/*
 * Item function that returns null for every item it is given.
 */
package com.sx.aikeyboard.ui.guide

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
