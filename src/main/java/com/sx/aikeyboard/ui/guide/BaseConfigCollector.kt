/*
 * Loads the base config locally or remotely first. It then passes each config the view model emits
 * to VideoUrlCollector.
 */
package com.sx.aikeyboard.ui.guide

import androidx.compose.runtime.MutableState
import com.sx.aikeyboard.ui.home.keyboard.KeyboardViewModel
import io.github.kdroidfilter.composemediaplayer.VideoPlayerState

internal suspend fun BaseConfigCollector(
    viewModel: Lazy<KeyboardViewModel>,
    keyboardSelected: MutableState<Boolean>,
    selectPlayerState: VideoPlayerState
) {
    viewModel.value.queryBaseConfigFromLocalOrRemote()
    // This call suspends for as long as collection runs, so code after it waits for the flow to
    // end.
    viewModel.value.appBaseConfig.collect(
        VideoUrlCollector(keyboardSelected, selectPlayerState)
    )
}
