/*
 * Shows a full-screen video with a title bar over it, driven by one player state from the compose
 * media player library. The state is remembered across recompositions and set to loop. The URI is
 * opened paused once for the screen. A player error shows a toast and pops the screen. The state
 * is released when the content leaves composition.
 */
package com.sx.aikeyboard.ui.video

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.lifecycle.LifecycleEffectOnce
import cafe.adriel.voyager.navigator.LocalNavigator
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.guide.VideoPlayerScreen
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import io.github.kdroidfilter.composemediaplayer.InitialPlayerState
import io.github.kdroidfilter.composemediaplayer.rememberVideoPlayerState
import org.koin.core.component.KoinComponent
import unnamed.showLongToast

/**
 * 视频播放界面
 * @param videoUrl 视频地址
 * @param title 标题
 */
@Deprecated("已弃用")
class VideoPlayScreen(val videoUrl: String, val title: String) :
    AbstractScreen(),
    KoinComponent {

    @OptIn(cafe.adriel.voyager.core.annotation.ExperimentalVoyagerApi::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.current
        val playerState = rememberVideoPlayerState()
        // This assignment runs on every recomposition, writing the same value each time.
        playerState.loop = true
        // Runs when the error state changes; a non-null error shows a toast and pops the screen once.
        val hasError = playerState.error != null
        LaunchedEffect(hasError) {
            if (hasError) {
                showLongToast("播放视频失败，请检查 URL 是否合法")
                navigator?.pop()
            }
        }

        LifecycleEffectOnce {
            // LifecycleEffectOnce keeps recompositions from reopening the URI, and PAUSE loads the
            // video without starting playback.
            playerState.openUri(videoUrl, InitialPlayerState.PAUSE)
        }

        // Unit key: dispose runs only when this content leaves composition.
        DisposableEffect(Unit) {
            onDispose {
                playerState.dispose()
            }
        }

        // Box stacks its children in order, so the title bar is drawn over the player.
        Box(modifier = Modifier.fillMaxSize()) {
            VideoPlayerScreen(playerState)
            // The navigator is nullable, so back does nothing when no navigator is provided.
            TitleBarWithStatusBar(title = title, onBack = { navigator?.pop() })
        }
    }
}
