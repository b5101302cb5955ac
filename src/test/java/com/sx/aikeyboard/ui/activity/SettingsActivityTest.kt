/*
 * Drives the settings launcher through its preference pages. It opens the feedback page and turns
 * two switches off, checks that the keyboard settings object reads them as off, then goes back and
 * hides the launcher icon. Pages change through a NavHostFragment, so page() always reads the
 * fragment currently shown. tap() finds a preference by its exact title, clicks it and drains the
 * main looper, so fragment transactions and setting writes have run before the next lookup.
 */
package com.sx.aikeyboard.ui.activity

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import com.sx.aikeyboard.ui.keyboard.SetupKeyboardActivity
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.ime.AppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppComponent
import unnamed.KeyboardFeedbackFragment

/**
 * The settings app (its launcher entry) turns key sound and vibration off where the
 * keyboard reads them, and hides its launcher icon.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsActivityTest {

    @Test
    fun feedbackReachesTheKeyboardAndTheIconHides() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        // page() takes a SettingsActivity, so LauncherActivity has to be a subclass of it.
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The keyboard is not enabled here, so the settings send the user to its setup first.
        assertEquals(SetupKeyboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        tap(page(activity), "按键反馈")
        val feedback = page(activity)
        assert(feedback is KeyboardFeedbackFragment)
        tap(feedback, "按键声音")
        tap(feedback, "按键振动")
        // Each switch was tapped once, and the asserts read the new value from the keyboard's own
        // settings object rather than from the page.
        assertFalse(AppComponent.instance.keyboardSettings.keySound.get())
        assertFalse(AppComponent.instance.keyboardSettings.keyVibration.get())

        activity.onBackPressedDispatcher.onBackPressed()
        // Back pops the feedback page. Idling lets that navigation finish before page() reads the
        // primary fragment again.
        shadowOf(Looper.getMainLooper()).idle()
        tap(page(activity), "隐藏桌面图标")
        assertEquals(
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, LauncherActivity::class.java))
        )
    }

    /**
     * The primary navigation fragment is the page now on screen. The cast throws if that page is
     * not a preference screen.
     */
    private fun page(activity: SettingsActivity): PreferenceFragmentCompat {
        val host = activity.supportFragmentManager.findFragmentById(AppResources.Id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
    }

    private fun tap(page: PreferenceFragmentCompat, title: String) {
        val screen = page.preferenceScreen
        // Searches only the screen's top-level preferences. single throws if no title matches or
        // if two do.
        val preference: Preference = (0 until screen.preferenceCount).map { screen.getPreference(it) }.single { it.title == title }
        preference.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
