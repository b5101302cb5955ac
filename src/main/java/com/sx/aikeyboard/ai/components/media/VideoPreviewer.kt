/*
 * Plays a video in a full-screen preview that fades and scales in, and closes it by releasing the
 * player and running the reverse animation. createView stores the binding, then setupListeners
 * connects the drag-dismiss gesture and the player callbacks, and both lead to hide(). playVideo
 * resolves the path, configures the player to loop with no title, starts playback and animates the
 * root and the player up to full opacity and size over 200 ms. hide pauses and releases the player
 * at once, then fades out and resets alpha, scale and layout when the fade ends or is cancelled.
 */
package com.sx.aikeyboard.ai.components.media

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.showToast
import com.sx.ime.databinding.ViewVideoPreviewerBinding
import java.io.File

/**
 * 视频预览管理器（单例）
 *
 * 说明：
 * - 使用 ViewBinding 的 ViewVideoPreviewerBinding；其根视图类型为 [VideoDragDismissFrameLayout]。
 * - 所有显示/隐藏均使用同一根视图与同一套动画。
 */
@SuppressLint("StaticFieldLeak")
object VideoPreviewer {
    /**
     * Set only by createView. playVideo and hide do nothing until then, but setupListeners and
     * setupVideoCallback read it directly and throw if they are called earlier.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var binding: ViewVideoPreviewerBinding
    private var showAnimator: ViewPropertyAnimator? = null
    private var hideAnimator: ViewPropertyAnimator? = null

    /**
     * 创建视频预览视图（仅 inflate，不显示）。
     */
    fun createView(context: Context): View {
        binding = ViewVideoPreviewerBinding.inflate(LayoutInflater.from(context))
        setupListeners(context)
        return binding.root
    }
    /** 显示并播放视频 */
    fun playVideo(videoPath: String) {
        if (!this@VideoPreviewer::binding.isInitialized) {
            return
        }
        // Cancelling a running hide fires its cancel handler, which makes the root gone. This
        // happens before the path check, so even a path rejected below still interrupts the
        // previous transition.
        showAnimator?.cancel()
        hideAnimator?.cancel()
        val player = binding.videoPlayer
        // 处理视频路径：如果是网络视频（http开头）直接使用，否则按本地文件处理
        val videoUrl = if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
            videoPath
        } else {
            val videoFile = File(videoPath)
            if (!videoFile.exists()) {
                return
            }
            videoFile.absolutePath
        }

        // 配置视频播放器基础参数
        GSYVideoOptionBuilder()
            .setUrl(videoUrl)
            .setLooping(true)
            .setVideoTitle("")  // 预览不显示标题
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setHideKey(true)
            .setSeekRatio(1F)
            .build(player)

        // 重置状态，准备开始动画
        binding.flRoot.resetLayout()

        // Playback starts while the root is still transparent and the player is shrunk to 0.1. The
        // two animations below then bring opacity and scale to 1 together.
        binding.flRoot.alpha = 0f
        // 初始状态：小+中心
        player.scaleX = 0.1f
        player.scaleY = 0.1f

        // 开始播放
        player.startPlayLogic()

        binding.flRoot.makeVisible()
        showAnimator = binding.flRoot.animate()
            .alpha(1f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    showAnimator = null
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                    showAnimator = null
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })

        // 同时进行视频播放器的缩放动画
        player.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()

        showAnimator?.start()
    }

    /**
     * 设置视频播放器回调
     */
    fun setupVideoCallback(context: Context) {
        val videoPlayer = binding.videoPlayer
        // One callback object is registered per createView. Because it calls hide(), a finished
        // clip closes the preview the same way a drag does.
        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            // onAutoComplete and onComplete close the preview through hide() once the superclass has run.
            override fun onAutoComplete(s: String?, vararg objects: Any?) {
                super.onAutoComplete(s, *objects)
                hide()
            }

            override fun onComplete(s: String?, vararg objects: Any?) {
                super.onComplete(s, *objects)
                hide()
            }

            override fun onStartPrepared(s: String?, vararg objects: Any?) {
                super.onStartPrepared(s, *objects)
            }

            // onPlayError shows a toast but leaves the preview open.
            override fun onPlayError(s: String?, vararg objects: Any?) {
                super.onPlayError(s, *objects)
                showToast("播放错误")
            }

            override fun onPrepared(s: String?, vararg objects: Any?) {
                super.onPrepared(s, *objects)
            }
        })
    }

    /** 设置视频播放器相关事件 */
    @SuppressLint("ClickableViewAccessibility")
    fun setupListeners(context: Context) {
        // 设置拖拽退出关闭监听
        binding.flRoot.setOnDismissListener(object : VideoDragDismissFrameLayout.DismissListener {
            // Drag-dismiss and playback completion share this single exit path.
            override fun onDismiss() {
                hide()
            }
        })
        // 设置视频播放器相关监听
        setupVideoCallback(context)
    }


    /** 隐藏并释放播放器 */
    fun hide() {
        if (!this@VideoPreviewer::binding.isInitialized) {
            return
        }
        showAnimator?.cancel()
        hideAnimator?.cancel()

        val player = binding.videoPlayer
        // 停止播放并释放资源
        player.onVideoPause()
        player.release()

        hideAnimator = binding.flRoot.animate()
            .alpha(0f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                // The reset runs on both end and cancel, so an interrupted hide still leaves the
                // root gone, opaque, at full scale and with its layout reset for the next
                // playVideo.
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    binding.flRoot.makeGone()
                    // 重置为初始状态，为下次使用做准备
                    binding.flRoot.alpha = 1f
                    player.scaleX = 1f
                    player.scaleY = 1f
                    binding.flRoot.resetLayout()
                    hideAnimator = null
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                    binding.flRoot.makeGone()
                    // 重置为初始状态，为下次使用做准备
                    binding.flRoot.alpha = 1f
                    player.scaleX = 1f
                    player.scaleY = 1f
                    binding.flRoot.resetLayout()
                    hideAnimator = null
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })

        // Shrinks the player to 0.1 alongside the fade. Scale 1 is restored only once the root is
        // gone.
        player.animate()
            .scaleX(0.1f)
            .scaleY(0.1f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()

        hideAnimator?.start()
    }

}
