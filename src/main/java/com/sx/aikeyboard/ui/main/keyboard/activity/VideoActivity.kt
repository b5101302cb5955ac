/*
 * Plays one looping video named by the launching intent, under a title and a close button.
 * onCreate reads the title and url and installs the player callbacks. onStart and onStop resume
 * and pause the player, and onResume calls startPlayback, which builds the player options only
 * when the url differs from the last one built. The progress bar stays up until the player reports
 * prepared or an error. onDestroy releases the player and restores the global show type.
 */
package com.sx.aikeyboard.ui.main.keyboard.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.sx.aikeyboard.databinding.ActivityVideoBinding
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.android.framework.base.activity.AutoViewBindingActivity
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.framework.kotlin.multiplatform.trace.log.Log

class VideoActivity:AutoViewBindingActivity() {
    lateinit var binding: ActivityVideoBinding

    private val TAG = "VideoActivity"

    /**
     * Url the player was last configured for; it lets repeated onResume calls restart playback
     * without rebuilding the options.
     */
    private var lastVideoUrl: String? = null

    private var url:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // This is a global player setting, which is why onDestroy resets it.
        GSYVideoType.setShowType(4)
        // Edge-to-edge lets content draw under the status bar, so the status bar height is added
        // to the root's existing top padding.
        binding.clRoot.setPadding(binding.clRoot.paddingLeft,binding.clRoot.paddingTop +getStatusBarHeight(this),binding.clRoot.paddingRight,binding.clRoot.paddingBottom)
        binding.ivClose.setOnClickListener {
            finish()
        }

        val videoTitle = intent?.getStringExtra("video_title")
        binding.tvTitle.text = videoTitle
        // A missing extra becomes an empty string here, so playback is skipped.
        url = intent?.getStringExtra("video_url") ?: ""

        Log.d(TAG ,"Snooker videoUrl -> $url")
        setupVideoCallbacks()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.playerView.release()
        GSYVideoManager.releaseAllVideos()
        // The show type is static state shared with every GSY player, so it is put back to the
        // default when this screen goes away.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
    }


    override fun onResume() {
        super.onResume()
        startPlayback()
    }

    override fun onStart() {
        super.onStart()
        binding.playerView.onVideoResume()
    }

    override fun onStop() {
        super.onStop()
        binding.playerView.onVideoPause()
    }

    fun setupVideoCallbacks() {

        binding.playerView.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                super.onStartPrepared(url, *objects)
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                binding.playerView.makeVisible()
                // The player view is shown only once it is prepared; until then the progress bar
                // stands in for it.
                binding.progressBar.makeGone()
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
                super.onPlayError(url, *objects)
                binding.progressBar.makeGone()
            }
        })
    }

    fun startPlayback() {
        if (url.isBlank()) {
            return
        }
        // For example, resuming after a pause with the same url skips the builder and only calls
        // startPlayLogic again.
        if (lastVideoUrl != url) {
            lastVideoUrl = url
            GSYVideoOptionBuilder()
                .setUrl(url)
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
}
