package com.sx.aikeyboard.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A file the keyboard made is shared through the system chooser, then the page closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyboardShareActivityTest {

    @Test
    fun sharesAFileThroughTheChooser() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        val file = File(app.cacheDir, "reply.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The keyboard (a service) starts it in a new task.
        val intent = Intent(app, KeyboardShareActivity::class.java)
            .putExtra(KeyboardShareActivity.imagePathKey, file.path)
            .putExtra(KeyboardShareActivity.shareTitleKey, "回复")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val controller = Robolectric.buildActivity(KeyboardShareActivity::class.java, intent).setup()
        val activity = controller.get()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        val send = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file as the app's FileProvider (cache-path "cache") hands it out.
        assertEquals("content://com.sx.aikeyboard.fileProvider/cache/reply.png", uri.toString())
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // The chooser answers and the user comes back: the page closes.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        controller.pause().resume()
        assertTrue(activity.isFinishing)
    }
}
