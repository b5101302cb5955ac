/*
 * Builds the content of one pinned-item cell: a 50dp-tall PinnedItemCard with a long-press drag
 * handle, haptics when a drag starts and stops, and click actions for removal and detail. The
 * callbacks are remembered so they persist across recompositions, and the card shows as selected
 * while it is being dragged.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.unit.dp
import sh.calvin.reorderable.ReorderableCollectionItemScope

internal class PinnedItemRowLambda(
    private val hapticFeedback: HapticFeedback,
    private val item: PinTopItem,
    private val pinnedItemsState: MutableState<List<PinTopItem>>,
    private val itemToDeleteState: MutableState<PinTopItem>,
    private val showDeleteConfirmDialogState: MutableState<Boolean>,
    private val selectedItemState: MutableState<PinTopItem>,
    private val showDetailDialogState: MutableState<Boolean>,
) {
    @Composable
    fun renderRow(scope: ReorderableCollectionItemScope, isDragging: Boolean) {
        val itemModifier = Modifier.height(50.dp)
        // Keyed on hapticFeedback, so the listeners are rebuilt only when it changes.
        val onDragThreshold = remember(hapticFeedback) {
            DragThresholdHapticListener(hapticFeedback)
        }
        val onDragEnd = remember(hapticFeedback) {
            DragEndHapticListener(hapticFeedback)
        }
        // Drag handle with haptic feedback on drag start and end; enabled and interaction source use defaults.
        val reorderModifier = with(scope) {
            // The handle is attached to the card's own modifier, so a long press anywhere on the
            // card starts a drag.
            itemModifier.longPressDraggableHandle(
                onDragStarted = onDragThreshold,
                onDragStopped = onDragEnd,
            )
        }
        // Keyed on item alone, so the state references captured at first composition are kept
        // until item changes.
        val onDeleteClick = remember(item) {
            DeleteItemAction(
                item = item,
                pinnedItemsState = pinnedItemsState,
                itemToDeleteState = itemToDeleteState,
                showDeleteConfirmDialogState = showDeleteConfirmDialogState,
            )
        }
        val onDetailClick = remember(item) {
            ShowDetailAction(
                item = item,
                selectedItemState = selectedItemState,
                showDetailDialogState = showDetailDialogState,
            )
        }
        // Dragging is shown through isSelected; remove and tap go to the delete and detail
        // actions.
        PinnedItemCard(
            item = item,
            modifier = reorderModifier,
            isSelected = isDragging,
            onRemoveClick = onDeleteClick,
            onItemClick = onDetailClick,
        )
    }
}
