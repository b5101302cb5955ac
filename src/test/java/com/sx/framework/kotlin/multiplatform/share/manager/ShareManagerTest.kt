/*
 * Checks ShareManager's share paths under Robolectric. The system share wraps an ACTION_SEND
 * intent in a chooser; the WeChat and QQ shares fail through the callback. setUp registers a
 * ShareContext that returns the application and a set-up activity, builds ShareConfig, and writes
 * a three-byte image to the cache directory. The callback appends one line per event to events, so
 * each test can compare the exact order of start and result.
 */
package com.sx.framework.kotlin.multiplatform.share.manager

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.sx.framework.kotlin.multiplatform.share.ShareContextProvider
import com.sx.framework.kotlin.multiplatform.share.config.ShareConfig
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
// The OpenSDK's classes lack the stack map frames the JVM verifier wants; instrumenting rewrites them.
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class ShareManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val events = mutableListOf<String>()
    /**
     * Each callback appends a line to events, so the tests can compare both which callbacks fired
     * and in what order.
     */
    private val callback = object : ShareCallback {
        override fun onStart(platform: SharePlatform) { events += "start $platform" }
        override fun onSuccess(platform: SharePlatform, message: String?) { events += "success $platform" }
        override fun onFailure(platform: SharePlatform, error: ShareError, message: String?, throwable: Throwable?) {
            events += "failure $platform $error $message"
        }
        override fun onCancel(platform: SharePlatform, message: String?) { events += "cancel $platform" }
    }
    private lateinit var image: File

    @Before
    fun setUp() {
        // setup() takes the activity through its lifecycle so that getCurrentActivity returns an
        // activity ready to start intents.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Must be set before any share, since the ShareContext is what supplies the application
        // and the current activity.
        ShareContextProvider.setShareContext(object : ShareContextProvider.ShareContext {
            override fun getApplication(): Application = app
            override fun getCurrentActivity(): Activity = activity
        })
        // The config is built before any share, since the WeChat and QQ paths use it.
        ShareConfig.createBuilder().setWechatConfig("wx-test", "secret").setQqConfig("qq-test", "key").build()
        // The file only has to exist, so its content is three arbitrary bytes.
        image = File(app.cacheDir, "share.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
    }

    @Test
    fun imageUriGoesToTheSystemChooser() {
        val uri = Uri.fromFile(image)
        // This path takes the URI as a string, and the same file URI is expected back in
        // EXTRA_STREAM.
        ShareManager.createBuilder().imageUri(uri.toString(), "红包", "desc").system().share()

        // nextStartedActivity takes the next intent from the application's record of started
        // activities.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals("红包", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun imageFileGoesToTheSystemChooser() {
        // A plain file path goes through the builder's withImage with a callback, unlike the
        // imageUri test.
        ShareManager.builder().withImage(image.path, "标题", null).system().share(callback)

        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The path is turned into a FileProvider URI whose authority is the package name followed
        // by .fileProvider.
        assertEquals(FileProvider.getUriForFile(app, "${app.packageName}.fileProvider", image), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_TEXT))
        // The callback reports start and then success once the chooser intent has been started.
        assertEquals(listOf("start SYSTEM", "success SYSTEM"), events)
    }

    @Test
    fun wechatShareGoesThroughTheOpenSdkAndAnswersThroughTheCallback() {
        // No Robolectric shadow is set up for this SDK, so its own registerApp runs.
        ShareManager.builder().withImage(image.path, "标题", "描述").wechat().toSession(callback)

        // The real OpenSDK refuses registerApp when WeChat is not installed, as under Robolectric.
        assertEquals(listOf("start WECHAT_SESSION", "failure WECHAT_SESSION CONFIG_ERROR 微信注册失败"), events)
    }

    @Test
    fun qqShareReachesTheSdkAndAnswersThroughTheCallback() {
        ShareManager.builder().withImage(image.path, "标题", "描述").qq().toQq(callback)

        // No result arrives from the SDK, so the callback reports start and then SHARE_FAILED with
        // the message QQ SDK not available.
        assertEquals(listOf("start QQ", "failure QQ SHARE_FAILED QQ SDK not available"), events)
    }
}
