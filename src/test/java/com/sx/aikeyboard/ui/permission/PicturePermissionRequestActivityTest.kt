package com.sx.aikeyboard.ui.permission

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sx.aikeyboard.events.HasPicturePermissionsEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Picture permission (issue 8, job 10): with the camera permission granted, the page answers its caller with
 * HasPicturePermissionsEvent carrying the caller's request code, and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PicturePermissionRequestActivityTest {

    class Caller {
        val answers = mutableListOf<HasPicturePermissionsEvent>()

        @Subscribe
        fun onAnswer(event: HasPicturePermissionsEvent) {
            answers += event
        }
    }

    @Test
    fun grantedCameraAnswersTheCaller() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val caller = Caller()
        EventBus.getDefault().register(caller)
        try {
            val intent = Intent(app, PicturePermissionRequestActivity::class.java)
                .putExtra("permission_type", "permission_camera")
                .putExtra("requestCode", "42")
            val activity = Robolectric.buildActivity(PicturePermissionRequestActivity::class.java, intent).setup().get()

            assertEquals(listOf(HasPicturePermissionsEvent("42")), caller.answers)
            assertTrue(activity.isFinishing)
        } finally {
            EventBus.getDefault().unregister(caller)
        }
    }
}
