package com.sx.framework.kotlin.multiplatform.upload.manager

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sx.framework.kotlin.multiplatform.UploadContextProvider
import com.sx.framework.kotlin.multiplatform.upload.config.UploadConfig
import com.sx.framework.kotlin.multiplatform.upload.config.UploadPlatform
import com.sx.framework.kotlin.multiplatform.upload.content.UploadContent
import com.sx.framework.kotlin.multiplatform.upload.result.UploadCallback
import com.sx.framework.kotlin.multiplatform.upload.result.UploadError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The upload handler builds its own Qiniu configuration (HTTPS, zone looked up at uc.qbox.me), so the SDK
 * cannot be pointed at a local server; this goes through the SDK up to its own token check, which fails
 * before any network use. The SDK's one-time DNS prefetch of Qiniu's real hosts is marked as done
 * beforehand so nothing leaves the machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadManagerTest {
    @Test
    fun fileUploadReachesTheCallbackThroughQiniu() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        UploadContextProvider.setUploadContext(object : UploadContextProvider.UploadContext {
            override fun getApplication(): Application = app
            override fun getCurrentActivity(): Activity? = null
        })
        (com.qiniu.android.storage.UploadManager::class.java.getDeclaredField("atomicLocalPrefetch")
            .apply { isAccessible = true }.get(null) as AtomicBoolean).set(true)
        val file = File(app.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val results = mutableListOf<String>()

        UploadManager.getSharedInstance().uploadWithDefaultPlatform(
            UploadContent.FilePath(file.path),
            UploadConfig("not-a-qiniu-token", "avatar.png", "http://127.0.0.1/"),
            object : UploadCallback {
                override fun onProgress(platform: UploadPlatform, progress: Double) {}
                override fun onSuccess(platform: UploadPlatform, url: String) {
                    results += "success $url"
                }
                override fun onFailure(platform: UploadPlatform, error: UploadError, message: String?) {
                    results += "$platform $error $message"
                }
            }
        )

        assertEquals(listOf("QINIU UPLOAD_FAILED invalid token"), results)
    }
}
