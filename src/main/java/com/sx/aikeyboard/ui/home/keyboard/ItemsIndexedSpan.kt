/*
 * Adapts a (scope, index, item) span function to a (scope, index) one by fetching items[index], so
 * callers pass only an index; an out-of-range index throws.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemsIndexedSpan(
    private val span: (LazyGridItemSpanScope, Int, PinTopItem) -> GridItemSpan,
    private val items: List<PinTopItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    private fun spanOf(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, index, items[index])
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan = spanOf(p1, p2)
}
