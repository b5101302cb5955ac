// Stand-in for ComposeMediaPlayer (io.github.kdroidfilter.composemediaplayer), which is not served:
// the state keeps the opened URI, the loop flag and whether it plays; no video is decoded here.
package io.github.kdroidfilter.composemediaplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

enum class InitialPlayerState {
    PLAY,
    PAUSE
}

/** An error the player reports; the stand-in never reports one. */
class VideoPlayerError(val message: String?)

class VideoPlayerState {
    var loop: Boolean = false

    var error: VideoPlayerError? = null
        private set

    var isPlaying: Boolean = false
        private set

    var sourceUri: String? = null
        private set

    fun openUri(uri: String, initializeplayerState: InitialPlayerState = InitialPlayerState.PLAY) {
        sourceUri = uri
        isPlaying = initializeplayerState == InitialPlayerState.PLAY
    }

    fun play() {
        isPlaying = sourceUri != null
    }

    fun pause() {
        isPlaying = false
    }

    fun dispose() {
        isPlaying = false
        sourceUri = null
    }
}

@Composable
fun rememberVideoPlayerState(): VideoPlayerState = remember { VideoPlayerState() }
