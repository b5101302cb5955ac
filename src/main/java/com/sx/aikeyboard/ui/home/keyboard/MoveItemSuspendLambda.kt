/*
 * Reorder callback that moves the item at from.index to to.index, stores the new list, then calls
 * saveToServer.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class MoveItemSuspendLambda(
    private val saveToServer: () -> Unit,
    private val pinnedItemsState: MutableState<List<PinTopItem>>,
) {
    suspend operator fun invoke(scope: CoroutineScope, from: LazyGridItemInfo, to: LazyGridItemInfo) {
        // The list is copied, then the copy is assigned: moving 0 to 2 in [A, B, C] gives [B, C,
        // A].
        val mutableList = pinnedItemsState.value.toMutableList()
        val item = mutableList.removeAt(from.index)
        mutableList.add(to.index, item)
        pinnedItemsState.value = mutableList
        saveToServer()
    }
}
