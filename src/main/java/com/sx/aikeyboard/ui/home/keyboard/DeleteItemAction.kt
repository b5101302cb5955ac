/*
 * Click handler that stages an item for deletion and opens the confirm dialog, but refuses when
 * three or fewer items are pinned.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.runtime.MutableState
import unnamed.showShortToast

internal class DeleteItemAction(
    private val item: PinTopItem,
    private val pinnedItemsState: MutableState<List<PinTopItem>>,
    private val itemToDeleteState: MutableState<PinTopItem>,
    private val showDeleteConfirmDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // With a size of 3 or less, only a toast is shown and no state changes.
        if (pinnedItemsState.value.size <= 3) {
            showShortToast("最少保持3个置顶选项")
            return
        }
        itemToDeleteState.value = item
        showDeleteConfirmDialogState.value = true
    }
}
