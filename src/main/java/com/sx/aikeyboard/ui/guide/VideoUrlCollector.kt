/*
 * Collects base-config emissions and, while the keyboard is not yet selected, loads the configured
 * keyboard video into the player in a paused state. Null configs and configs without a video URL
 * are ignored.
 */
package com.sx.aikeyboard.ui.guide

import androidx.compose.runtime.MutableState
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.multiplatform.domain.model.config.AppBaseConfig
import io.github.kdroidfilter.composemediaplayer.InitialPlayerState
import io.github.kdroidfilter.composemediaplayer.VideoPlayerState

internal class VideoUrlCollector(
    private val keyboardSelected: MutableState<Boolean>,
    private val selectPlayerState: VideoPlayerState
) : kotlinx.coroutines.flow.FlowCollector<AppBaseConfig?> {
    override suspend fun emit(value: AppBaseConfig?) {
        handleConfig(value)
    }

    private suspend fun handleConfig(config: AppBaseConfig?) {
        if (config != null) {
            val videoUrl = config.enableIOSKeyboardVideoUrl
            // Once the keyboard is selected, later configs no longer open the video.
            if (videoUrl != null && !keyboardSelected.value) {
                print("PreviewChatScreen start play iosVideo")
                // The PAUSE initial state opens the media without starting playback.
                selectPlayerState.openUri(
                    videoUrl,
                    InitialPlayerState.PAUSE
                )
                logDebug("selectUrl: $videoUrl")
            }
        }
    }
}
