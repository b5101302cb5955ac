/*
 * Starts the keyboard-home query first, then the base-config query.
 */
package com.sx.aikeyboard.ui.home.keyboard

internal class DataLoader(private val viewModel: KeyboardViewModel) {

    fun load() {
        viewModel.queryKeyboardHomeFromLocalOrRemote()
        viewModel.queryBaseConfigFromLocalOrRemote()
    }

}
