// Stand-in for ComposeMediaPlayer (io.github.kdroidfilter.composemediaplayer), which is not served:
// the state keeps the opened URI, the loop flag and whether it plays; no video is decoded here.
package io.github.kdroidfilter.composemediaplayer

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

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

    /** Nothing is fetched or decoded, so the player is never loading. */
    val isLoading: Boolean get() = false

    val hasMedia: Boolean get() = sourceUri != null

    var volume: Float = 1f
}

/** The player's surface: an empty box of the given modifier, with the overlay on top. */
@Composable
fun VideoPlayerSurface(playerState: VideoPlayerState, modifier: Modifier = Modifier, overlay: @Composable () -> Unit = {}) {
    Box(modifier) {
        overlay()
    }
}

@Composable
fun rememberVideoPlayerState(): VideoPlayerState = remember { VideoPlayerState() }
