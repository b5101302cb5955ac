/*
 * Drives PicturePermissionRequestActivity under Robolectric with a camera-permission intent and
 * listens for its answer on the default EventBus. Caller is registered before the activity is
 * built, so no event can be missed. It is unregistered in finally, so a failed assertion does not
 * leave it on the shared bus. The grant happens in two steps: the shadow application is granted
 * the permission, then the activity's result callback is called by hand.
 */
package com.sx.aikeyboard.ui.permission

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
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
 * Picture permission: the page asks Android for the camera permission; granted by the user, it
 * answers its caller with HasPicturePermissionsEvent carrying the caller's request code, and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PicturePermissionRequestActivityTest {

    /**
     * Collects each HasPicturePermissionsEvent the bus delivers, in arrival order, so the test can
     * check that none arrived before the grant and exactly one after.
     */
    class Caller {
        val answers = mutableListOf<HasPicturePermissionsEvent>()

        @Subscribe
        fun onAnswer(event: HasPicturePermissionsEvent) {
            answers += event
        }
    }

    @Test
    fun cameraAskedAndGrantedAnswersTheCaller() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val caller = Caller()
        EventBus.getDefault().register(caller)
        try {
            val intent = Intent(app, PicturePermissionRequestActivity::class.java)
                .putExtra("permission_type", "permission_camera")
                .putExtra("requestCode", "42")
            val activity = Robolectric.buildActivity(PicturePermissionRequestActivity::class.java, intent).setup().get()
            // The shadow records the activity's last requestPermissions call. Its requestCode and
            // permissions are fed back into onRequestPermissionsResult below, so the activity sees
            // an answer to its own request.
            val asked = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
            assertEquals(emptyList<HasPicturePermissionsEvent>(), caller.answers)

            // The user allows it in the system's dialog.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            // Idled after the callback so that work the activity posts to the main looper runs
            // before the event and finishing are checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(HasPicturePermissionsEvent("42")), caller.answers)
            assertTrue(activity.isFinishing)
        } finally {
            EventBus.getDefault().unregister(caller)
        }
    }
}
