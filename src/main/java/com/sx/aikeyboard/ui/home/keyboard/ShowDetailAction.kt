/*
 * Tap handler that marks this item as the selected one and sets the flag that shows the detail
 * dialog.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.runtime.MutableState

internal class ShowDetailAction(
    private val item: PinTopItem,
    private val selectedItemState: MutableState<PinTopItem>,
    private val showDetailDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedItemState.value = item
        showDetailDialogState.value = true
    }
}
