/*
 * Lays out a flat list as a grid inside a lazy list. It emits one lazy item per row, and each row
 * is a Row of equal-weight cells that hold itemContent or an empty spacer.
 */
package com.sx.aikeyboard.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

fun <T> LazyListScope.gridItems(
    data: List<T>,
    key: ((index: Int) -> Any)? = null,
    columns: Int,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable (BoxScope.(T) -> Unit)
) {
    val size = data.size
    // The row count is a ceiling division: 7 items in 3 columns give 1 + 6/3 = 3 rows, and an
    // empty list gives 0. The key lambda receives the row index.
    items(
        count = if (size == 0) 0 else 1 + (size - 1) / columns,
        key = key
    ) { rowIndex ->
        Row(
            modifier,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.Top
        ) {
            for (columnIndex in 0 until columns) {
                // For example, row 2 with 3 columns starts at index 6. For 7 items, indices 7 and
                // 8 become spacers, so every cell keeps the same width.
                val index = rowIndex * columns + columnIndex
                if (index < size) {
                    Box(
                        contentAlignment = Alignment.TopStart,
                        propagateMinConstraints = true,
                        modifier = Modifier.weight(1f, fill = true)
                    ) {
                        itemContent(
                            data[index]
                        )
                    }
                } else {
                    // 最后一行不足列数时用空白占位
                    Spacer(Modifier.weight(1f, fill = true))
                }
            }
        }
    }
}
