package com.sx.aikeyboard.ui.main.keyboard.activity

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Tutorial video page: VideoActivity, opened with the extras navigateToVideo gives, gets its
 * binding from ViewBindingAutoInjector and shows the tutorial's title over the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoActivityTest {
    @Test
    fun tutorialPageShowsItsTitle() {
        val app: Application = ApplicationProvider.getApplicationContext()
        AppContext.init(app)
        val intent = Intent(app, VideoActivity::class.java)
            .putExtra("video_url", "http://127.0.0.1/files/video/tutorial.mp4")
            .putExtra("video_title", "如何添加聊天对象")
        val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        assertEquals("如何添加聊天对象", activity.binding.tvTitle.text.toString())
    }
}
