package com.sx.aikeyboard.ui.fragment.theme

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.service.KeyboardPanels
import com.sx.aikeyboard.ui.activity.SettingsActivity
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.ime.AppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.sx.aikeyboard.ui.login.Screens
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen

/**
 * The keyboard's colours follow the system's day and night, then the theme page picks the
 * dark theme (turning the following off), duplicates a built-in theme and adds one from a picked image, cropped,
 * which the keyboard then shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class ThemeFragmentTest : BackendTest() {

    @Test
    fun followsNightThenPicksDuplicatesAndAddsThemes() {
        // The user has agreed and the app is up (the keyboard's services start only then).
        Screens.startApp()
        val app = StartScreen.app
        val keyboard = KeyboardPanels.show()
        val inputView = keyboard.inputView
        val service = keyboard.service
        // The keyboard's first resource check runs on its own threads (it empties the external files dir, where
        // custom themes live, before a download).
        StartScreen.waitFor(3_000) { false }
        fun keyboardColour() = (inputView.mSkbRoot.background as ColorDrawable).color

        service.onConfigurationChanged(uiMode(app, Configuration.UI_MODE_NIGHT_YES))
        assertEquals(Theme.Dark.backgroundColor, keyboardColour())
        service.onConfigurationChanged(uiMode(app, Configuration.UI_MODE_NIGHT_NO))
        assertEquals(Theme.Light.backgroundColor, keyboardColour())

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val home = page(settings) as PreferenceFragmentCompat
        (0 until home.preferenceScreen.preferenceCount).map { home.preferenceScreen.getPreference(it) }
            .single { it.title == "主题" }.performClick()
        idle()
        val list = page(settings).requireView() as RecyclerView

        // Picking while the day/night following is on asks to turn it off first.
        item(list, "Dark").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(ThemeManager.prefs().followSystemDayNight().get())
        assertEquals(Theme.Dark.backgroundColor, keyboardColour())

        // New theme → duplicate a built-in one: the copy is listed and stored, not used.
        item(list, null).performClick()
        chooseItem(1)
        val builtins = (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView.let { tree(it).filterIsInstance<RecyclerView>().single() }
        item(builtins, "Light").performClick()
        idle()
        val copy = ThemeManager.getAllThemes().first() as Theme.Custom
        assertEquals(Theme.Light, copy.base)
        assertTrue(File(app.getExternalFilesDir(null), "theme/${copy.name}.json").exists())

        // New theme → choose an image: it is cropped to the keyboard's shape and becomes the keyboard's background.
        item(list, null).performClick()
        chooseItem(0)
        val launch = startedForResult(settings) { it.component?.className == CustomThemeActivity::class.java.name }
        val editor = Robolectric.buildActivity(CustomThemeActivity::class.java, launch.intent).setup().get()
        val pick = startedForResult(editor) { it.action == Intent.ACTION_GET_CONTENT }
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val image = File(app.cacheDir, "photo.png")
        image.outputStream().use {
            Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        idle()
        assertTrue(editor.isFinishing)
        shadowOf(settings).receiveResult(launch.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idle()
        val added = ThemeManager.currentTheme() as Theme.Custom
        val background = inputView.mSkbRoot.background as BitmapDrawable
        assertEquals(Color.RED, background.bitmap.getPixel(0, 0))
        assertTrue(background.bitmap.height < background.bitmap.width)
        assertTrue(File(added.backgroundImage!!.croppedFilePath).exists())
        assertEquals(added.name, ThemeManager.getAllThemes().first().name)
    }

    private fun uiMode(app: Application, night: Int) = Configuration(app.resources.configuration).apply {
        uiMode = night or (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
    }

    private fun page(activity: SettingsActivity) =
        (activity.supportFragmentManager.findFragmentById(AppResources.Id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The item showing the theme named [name] (its name, ticked or not), or the new-theme card for null. */
    private fun item(list: RecyclerView, name: String?): View {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        val items = (0 until list.childCount).map { list.getChildAt(it) }
        return if (name == null) items.first { it !is android.widget.TextView }
        else items.first { it is android.widget.TextView && it.text.toString().removePrefix("\u2713 ") == name }
    }

    private fun chooseItem(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, which, which.toLong())
        idle()
    }

    private fun startedForResult(activity: Activity, wanted: (Intent) -> Boolean): org.robolectric.shadows.ShadowActivity.IntentForResult {
        while (true) {
            val next = shadowOf(activity).nextStartedActivityForResult!!
            if (wanted(next.intent)) return next
        }
    }

    private fun tree(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { tree(view.getChildAt(it)) } else emptyList()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
