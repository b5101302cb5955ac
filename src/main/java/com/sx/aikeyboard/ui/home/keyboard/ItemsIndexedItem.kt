/*
 * Renders one cell of a reorderable lazy grid. It looks up the item by index, wraps it in a
 * ReorderableItem keyed by the item's idText, and hands the row content to PinnedItemRowLambda.
 * The shared MutableStates are only passed through, so the row's delete and detail actions write
 * to the same state objects the owner holds.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

internal class ItemsIndexedItem(
    private val items: List<PinTopItem>,
    private val reorderableLazyGridState: ReorderableLazyGridState,
    private val hapticFeedback: HapticFeedback,
    private val pinnedItemsState: MutableState<List<PinTopItem>>,
    private val itemToDeleteState: MutableState<PinTopItem>,
    private val showDeleteConfirmDialogState: MutableState<Boolean>,
    private val selectedItemState: MutableState<PinTopItem>,
    private val showDetailDialogState: MutableState<Boolean>,
) {
    @Composable
    fun renderItem(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        with(scope) {
            // idText is the reorder key, so it must stay unique and stable for each item;
            // isDragging reports whether this cell is the one being dragged.
            ReorderableItem(
                reorderableLazyGridState,
                key = item.idText,
            ) { isDragging ->
                PinnedItemRowLambda(
                    hapticFeedback = hapticFeedback,
                    item = item,
                    pinnedItemsState = pinnedItemsState,
                    itemToDeleteState = itemToDeleteState,
                    showDeleteConfirmDialogState = showDeleteConfirmDialogState,
                    selectedItemState = selectedItemState,
                    showDetailDialogState = showDetailDialogState,
                ).renderRow(this, isDragging)
            }
        }
    }
}
