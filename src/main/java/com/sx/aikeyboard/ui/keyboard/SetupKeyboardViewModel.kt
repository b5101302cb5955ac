/*
 * Holds the state behind a keyboard setup screen: video playing and ready flags, a clamped volume
 * and a mute flag, all exposed as read-only StateFlows. It also holds a LiveData that becomes true
 * once the input method is both enabled and active. tryToEnableOrSelectKeyboard drives setup: it
 * opens settings, or shows the picker and starts a polling coroutine, then re-checks. The poll and
 * the re-check share needLoopCheckKeyboardStatus, so whichever sees success first stops further
 * polling.
 */
package com.sx.aikeyboard.ui.keyboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.openKeyboardSettings
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardActive
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardEnabled
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.showKeyboardPicker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SetupKeyboardViewModel : ViewModel() {

    // 视频播放状态
    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    // 视频准备状态
    private val _isVideoReady = MutableStateFlow(false)
    val isVideoReady: StateFlow<Boolean> = _isVideoReady.asStateFlow()

    // 音量控制
    private val _volume = MutableStateFlow(0.8f)
    val volume: StateFlow<Float> = _volume.asStateFlow()

    // 静音状态
    private val _isMuted = MutableStateFlow(false)
    val isMuted: StateFlow<Boolean> = _isMuted.asStateFlow()

    // 键盘选中状态
    private val _keyboardSelected = MutableLiveData(false)
    val keyboardSelected: MutableLiveData<Boolean> = _keyboardSelected

    /**
     * Written by both the polling coroutine and tryToEnableOrSelectKeyboard, and only ever set to
     * false here, so any poll started after success exits without checking.
     */
    private var needLoopCheckKeyboardStatus = true

    /**
     * 开启协程定时器检测键盘是否已开启
     */
    private fun startKeyboardSelectionCheck(): Job {
        return launchIo {
            while (needLoopCheckKeyboardStatus) {
                if (isKeyboardEnabled() && isKeyboardActive()) {
                    needLoopCheckKeyboardStatus = false
                    // postValue can be called from any thread, which matters because this runs
                    // inside the launchIo coroutine rather than a direct UI call.
                    _keyboardSelected.postValue(true)
                    break
                }
                // There is no timeout: the loop ends only on success, on the flag being cleared,
                // or on cancellation of the job.
                delay(200)
            }
        }
    }

    // 切换播放/暂停
    fun togglePlayPause() {
        _isPlaying.value = !_isPlaying.value
    }

    // 设置播放状态
    fun setPlayingState(playing: Boolean) {
        _isPlaying.value = playing
    }

    // 设置视频准备状态
    fun setVideoReady(ready: Boolean) {
        _isVideoReady.value = ready
    }

    // 设置音量
    fun setVolume(volume: Float) {
        // Out-of-range input is clamped, not rejected; for example 1.3 becomes 1.0 and -0.2
        // becomes 0.0.
        _volume.value = volume.coerceIn(0f, 1f)
    }

    // 切换静音
    fun toggleMute() {
        _isMuted.value = !_isMuted.value
    }

    // 设置静音
    fun setMuted(muted: Boolean) {
        _isMuted.value = muted
    }

    /**
     * Order matters: enable first, then show the picker and poll only if enabled but inactive, then
     * re-check, because the steps above may already have made the keyboard active.
     */
    fun tryToEnableOrSelectKeyboard() {
        if (!isKeyboardEnabled()) {
            openKeyboardSettings()
        }

        if (isKeyboardEnabled() && !isKeyboardActive()) {
            showKeyboardPicker()
            startKeyboardSelectionCheck()
        }

        // Also covers a keyboard that was already enabled and active on entry, and clears the flag
        // so a running poll stops at its next pass.
        if (isKeyboardEnabled() && isKeyboardActive()) {
            needLoopCheckKeyboardStatus = false
            _keyboardSelected.postValue(true)
        }
    }

}
