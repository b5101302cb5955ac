/*
 * Runs a setup screen that takes the user from enabling this input method to making it the active
 * one, then opens the main screen. Each onResume re-reads the enabled and active flags, sets the
 * single button and title texts, records the first enable success once, and 500 ms later asks the
 * view model to enable or select the keyboard if it is enabled but not active. The view model's
 * keyboardSelected LiveData drives navigation when it emits true. A looping guide video, chosen
 * from the current flags, starts once the app config is non-empty; player callbacks report
 * readiness and playing state back to the view model.
 */
package com.sx.aikeyboard.ui.keyboard

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.sx.aikeyboard.databinding.ActivitySetupKeyboardBinding
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardActive
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardEnabled
import com.sx.aikeyboard.multiplatform.trackClickEnableKeyboard
import com.sx.aikeyboard.multiplatform.trackEnableKeyboardSuccess
import com.sx.aikeyboard.multiplatform.trackEnterEnableKeyboardPage
import com.sx.aikeyboard.multiplatform.trackEnterSwitchKeyboardPage
import com.sx.aikeyboard.multiplatform.trackSwitchKeyboardSuccess
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.android.framework.base.activity.ViewBindingActivity
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.showDebugToast
import com.sx.android.framework.base.ktx.showToast
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.base.coroutines.launchMain
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import kotlinx.coroutines.delay

/**
 * 键盘设置页 - 支持单一按钮在"开启键盘"/"切换为默认键盘"之间智能切换
 */
class SetupKeyboardActivity : ViewBindingActivity<ActivitySetupKeyboardBinding>() {

    /**
     * Log tag used by playVideo.
     */
    private val TAG = "SetupKeyboardActivity"

    private val viewModel: SetupKeyboardViewModel by viewModels()
    /**
     * URL last built into the player; an equal URL skips rebuilding so only startPlayLogic runs.
     */
    private var lastVideoUrl: String? = null
    /**
     * Flag from onCreate or the previous onResume; onResume compares it with the fresh value to
     * catch a false-to-true enable.
     */
    private var wasKeyboardEnabled = false
    /**
     * Active flag captured in onCreate and refreshed each onResume.
     */
    private var wasKeyboardSelected = false
    /**
     * Keeps the enable-success events to one per activity instance, even across repeated resumes.
     */
    private var hasTrackedEnableSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge lets content draw under the status bar, so the root's top padding is raised
        // by the status bar height below.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.clRoot.setPadding(
            binding.clRoot.paddingLeft,
            binding.clRoot.paddingTop + getStatusBarHeight(this),
            binding.clRoot.paddingRight,
            binding.clRoot.paddingBottom
        )

        // 记录初始状态
        wasKeyboardEnabled = isKeyboardEnabled()
        wasKeyboardSelected = isKeyboardActive()

        // 页面访问埋点
        if (!wasKeyboardEnabled) {
            // Enter events are exclusive: not enabled gives the enable-page event, enabled but
            // inactive gives the switch-page event, and both set gives neither.
            trackEnterEnableKeyboardPage()
        } else if (!wasKeyboardSelected) {
            trackEnterSwitchKeyboardPage()
        }
        
        // page_type is computed by getPageType, which queries the system flags again rather than
        // using the fields above.
        eventBuilder("setup_keyboard_page_enter")
            .with("page_type", getPageType())
            .with("keyboard_enabled", wasKeyboardEnabled)
            .with("keyboard_selected", wasKeyboardSelected)
            .trackAsyncToUmeng()

        // 监听键盘状态
        observeKeyboardState()
        // 初始化视频回调
        initVideoCallbacks()
        // 绑定按钮事件
        bindChangeKeyboardButton()
    }

    /** 绑定键盘切换按钮点击逻辑 */
    private fun bindChangeKeyboardButton() {
        binding.btnChangeKeyboard.setOnClickListener {
            onChangeKeyboardClick(it)
        }
    }

    /** 监听键盘选中状态变化 */
    private fun observeKeyboardState() {
        observeKeyboardSelection()
    }

    /** 监听键盘选中状态，选中后跳转首页 */
    private fun observeKeyboardSelection() {
        // Observer is bound to this activity's lifecycle, so it only fires while the activity is
        // at least started.
        viewModel.keyboardSelected.observe(this) { isSelected ->
            onKeyboardSwitched(isSelected)
        }
    }

    /** 键盘切换成功后跳转首页 */
    private fun onKeyboardSwitched(isSelected: Boolean) {
        // False emissions are ignored; only a true value records switch success and leaves for the
        // main screen.
        if (isSelected) {
            // 键盘切换成功埋点
            trackSwitchKeyboardSuccess()
            eventBuilder("setup_keyboard_switch_success")
                .with("keyboard_enabled", true)
                .with("keyboard_selected", true)
                .trackAsyncToUmeng()
            
            navigateToMain(true)
        }
    }

    /** 初始化视频播放器回调 */
    private fun initVideoCallbacks() {
        val videoPlayer: GSYVideoView = binding.playerView
        // Replaces any callback already set on the player with this one.
        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                super.onStartPrepared(url, *objects)
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
                super.onPlayError(url, *objects)
                showToast("播放错误")
                // Failure marks the video as not ready so the view model state matches the player.
                viewModel.setVideoReady(false)
                // The first extra callback argument, if present, becomes the error text, else a
                // fixed fallback; either is truncated before tracking.
                val errorMessage = objects.getOrNull(0)?.toString() ?: "播放错误"
                eventBuilder("setup_keyboard_video_error")
                    .with("page_type", getPageType())
                    .with("error_message", truncateErrorMessage(errorMessage))
                    .trackAsyncToUmeng()
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                // Ready and playing are set together, and the player view is made visible only
                // here, after preparation.
                viewModel.setVideoReady(true)
                viewModel.setPlayingState(true)
                // 只有在播放开始时才显示视频
                binding.playerView.makeVisible()
                
                eventBuilder("setup_keyboard_video_ready")
                    .with("page_type", getPageType())
                    .trackAsyncToUmeng()
            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {
                super.onClickStartError(url, *objects)
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                // Completion marks playback stopped in the view model.
                viewModel.setPlayingState(false)
                
                eventBuilder("setup_keyboard_video_complete")
                    .with("page_type", getPageType())
                    .trackAsyncToUmeng()
            }
        })
    }
    
    /** 截断过长的错误信息 */
    private fun truncateErrorMessage(message: String?): String {
        // Null or blank gives a fixed fallback; a 150-character message becomes its first 100
        // characters plus "...", 103 in total; exactly 100 characters stays unchanged.
        return if (message.isNullOrBlank()) {
            "未知错误"
        } else if (message.length > 100) {
            message.substring(0, 100) + "..."
        } else {
            message
        }
    }
    
    /** 设置视频播放器音量 */
    private fun setVideoVolume(volume: Float) {
        viewModel.setVolume(volume)
    }

    /** 启用或切换键盘按钮点击事件 */
    fun onChangeKeyboardClick(view: View?) {
        // Both flags are read at click time; when enabled and active, no click event is tracked
        // but the view model is still called.
        val isEnabled = isKeyboardEnabled()
        val isCurrent = isKeyboardActive()
        
        if (!isEnabled) {
            // 启用键盘埋点
            trackClickEnableKeyboard()
            eventBuilder("setup_keyboard_enable_click")
                .with("keyboard_enabled", false)
                .with("keyboard_selected", false)
                .trackAsyncToUmeng()
        } else if (!isCurrent) {
            // 切换键盘埋点
            eventBuilder("setup_keyboard_switch_click")
                .with("keyboard_enabled", true)
                .with("keyboard_selected", false)
                .trackAsyncToUmeng()
        }
        
        // 统一处理逻辑，由ViewModel处理
        viewModel.tryToEnableOrSelectKeyboard()
    }

    /** 播放引导视频 */
    private fun playVideo() {
        // The URL depends on both flags, so enabling the keyboard can select a different video,
        // and the lastVideoUrl check below rebuilds the player for it.
        val videoUrl = AppBaseConfigCache.getKeyboardVideoUrl(isKeyboardEnabled(), isKeyboardActive())
        Log.d(TAG, "Snooker videoUrl -> $videoUrl")
        // A blank URL shows a debug toast and leaves the player untouched.
        if (videoUrl.isBlank()) {
            showDebugToast("视频播放出错")
            return
        }
        // 只在URL发生变化时重新设置
        if (lastVideoUrl != videoUrl) {
            lastVideoUrl = videoUrl
            // Builds a looping player with no title and no auto-rotation or landscape lock, and
            // applies it to playerView.
            GSYVideoOptionBuilder()
                .setUrl(videoUrl)
                .setLooping(true)
                .setVideoTitle("")
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setHideKey(true)
                .setSeekRatio(1f)
                .build(binding.playerView)
        }
        // Playback is started on every call, even when the URL is unchanged.
        binding.playerView.startPlayLogic()
    }

    /** 播放引导视频，地址为空时直接返回且不提示 */
    fun playVideoIfAvailable() {
        // Same flow as playVideo but returns silently on a blank URL and does not log.
        val videoUrl = AppBaseConfigCache.getKeyboardVideoUrl(isKeyboardEnabled(), isKeyboardActive())
        if (videoUrl.isBlank()) {
            return
        }
        if (lastVideoUrl != videoUrl) {
            lastVideoUrl = videoUrl
            GSYVideoOptionBuilder()
                .setUrl(videoUrl)
                .setLooping(true)
                .setVideoTitle("")
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setHideKey(true)
                .setSeekRatio(1f)
                .build(binding.playerView)
        }
        binding.playerView.startPlayLogic()
    }

    /** 暂停视频播放 */
    fun pauseVideo() {
        binding.playerView.onVideoPause()
    }

    /** 恢复视频播放 */
    fun resumeVideo() {
        binding.playerView.onVideoResume()
    }

    /** 切换视频静音状态 */
    private fun toggleMute() {
        // Requires isMuted to hold a value; the !! throws NullPointerException otherwise.
        val newMuteState = !viewModel.isMuted.value!!
        if (newMuteState) {
            // Mute is set on the shared player manager first, then mirrored into the view model.
            GSYVideoManager.instance().setNeedMute(true)
            viewModel.setMuted(true)
        } else {
            GSYVideoManager.instance().setNeedMute(false)
            viewModel.setMuted(false)
        }
    }
    
    /** 获取当前页面类型标识 */
    private fun getPageType(): String {
        // Order matters: not enabled wins over not active, and enabled plus active gives
        // "unknown".
        return when {
            !isKeyboardEnabled() -> "enable"
            !isKeyboardActive() -> "switch"
            else -> "unknown"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        
        // 页面离开埋点
        val finalKeyboardEnabled = isKeyboardEnabled()
        val finalKeyboardSelected = isKeyboardActive()
        // Exit flags are read fresh, so they show the state when the page is destroyed, not when
        // it opened.
        eventBuilder("setup_keyboard_page_exit")
            .with("page_type", getPageType())
            .with("keyboard_enabled", finalKeyboardEnabled)
            .with("keyboard_selected", finalKeyboardSelected)
            .trackAsyncToUmeng()
            
        // 清理播放器资源
        binding.playerView.release()
    }

    override fun onResume() {
        super.onResume()
        val keyboardEnabled = isKeyboardEnabled()
        val keyboardSelected = isKeyboardActive()

        // 检测键盘启用状态变化
        if (!wasKeyboardEnabled && keyboardEnabled && !hasTrackedEnableSuccess) {
            // Example: the page opens with the keyboard disabled, the user enables it in settings
            // and returns; this branch fires once, and also records a switch-page entry if the
            // keyboard is not yet active.
            trackEnableKeyboardSuccess()
            hasTrackedEnableSuccess = true
            
            eventBuilder("setup_keyboard_enable_success")
                .with("keyboard_enabled", true)
                .with("keyboard_selected", keyboardSelected)
                .trackAsyncToUmeng()

            if (!keyboardSelected) {
                trackEnterSwitchKeyboardPage()
            }
        }

        // 更新状态缓存
        wasKeyboardEnabled = keyboardEnabled
        wasKeyboardSelected = keyboardSelected

        // 更新按钮文本和标题内容
        if (!keyboardEnabled) {
            // Texts change only in the two setup states; when enabled and active, they keep their
            // previous values.
            binding.btnChangeKeyboard.text = "开启键盘"
            binding.tvTitle.text = "开启键盘，聊天不慌"
            binding.tvSubtitle.text = "从此Ai帮你想台词，再也不怕冷场啦～"
        } else if (!keyboardSelected) {
            binding.btnChangeKeyboard.text = "切换键盘"
            binding.tvTitle.text = "切换键盘"
            binding.tvSubtitle.text = "切换嘴替小助键盘，不用为回复焦虑"
        }

        if (keyboardEnabled && !keyboardSelected) {
            // Waits 500 ms off the main thread, then calls the view model back on the main thread.
            launchIo {
                delay(500)
                launchMain {
                    viewModel.tryToEnableOrSelectKeyboard()
                }
            }
        }
        
        // 等待配置加载完成后再播放视频
        launchIo {
            // Polls every 500 ms with no limit until the config cache is filled; each onResume
            // starts its own poll.
            while (AppBaseConfigCache.isConfigEmpty()) {
                delay(500)
            }
            launchMain {
                // playVideo reads the flags again at this point, so the URL reflects the state
                // when the config arrives.
                playVideo()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart resumes and onStop pauses the player, separately from the startPlayLogic call
        // that onResume schedules.
        binding.playerView.onVideoResume()
    }

    override fun onStop() {
        super.onStop()
        binding.playerView.onVideoPause()
    }

    /**
     * Example: enabled but not active gives !true || !false, which is true, so setup is still
     * needed.
     */
    companion object {
        /** Whether the keyboard settings must send the user here: the keyboard is not enabled or not the one in use. */
        fun needsSetup(): Boolean = !isKeyboardEnabled() || !isKeyboardActive()
    }
}
