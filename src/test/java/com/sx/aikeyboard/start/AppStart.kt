package com.sx.aikeyboard.start

import android.app.Activity
import android.app.Service
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.inputmethodservice.InputMethodService
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sx.aikeyboard.ui.splash.BackendTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import org.junit.After
import android.os.Looper
import java.io.File

/**
 * The start commands of the README: Robolectric plays the host. `app` lets it create the Application that the
 * manifest names and then the launcher activity, with the app pointed at the backend stand-in; it shows the splash
 * with its consent dialog, agrees, and follows the app to the next screen. `keyboard` creates the input-method
 * service, hands it an EditText's InputConnection and EditorInfo through the public InputMethod interface and shows
 * its input view in a window. Both draw at a phone's size; each prints the texts on screen and saves a PNG under
 * target/start/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class], qualifiers = "w411dp-h891dp-420dpi")
class AppStart : BackendTest() {

    @Test
    fun app() {
        run("app") {
            StartScreen.launchSplash()
            StartScreen.waitFor(5_000) { StartScreen.dialogTexts().isNotEmpty() }
            settle()
            ShadowDialog.getLatestDialog().window!!.decorView
        }
        run("app-agreed") {
            StartScreen.tapDialogText("同意并继续")
            // Follows the app from screen to screen (the login judicator hands on at once) until one stays.
            var activity: Activity? = null
            while (StartScreen.waitFor(5_000) { StartScreen.startedActivity() != null }) {
                val intent = shadowOf(StartScreen.app).nextStartedActivity
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(cls, intent).setup().get()
                settle()
            }
            println("[start app-agreed] screen: ${activity!!.javaClass.name}")
            activity.window.decorView
        }
    }

    @Test
    fun keyboard() = run("keyboard") {
        val field = EditText(Robolectric.buildActivity(Activity::class.java).setup().get())
        val editorInfo = EditorInfo()
        val connection = field.onCreateInputConnection(editorInfo)
        val cls = Class.forName("com.sx.aikeyboard.service.ImeService").asSubclass(Service::class.java)
        val service = Robolectric.buildService(cls).create().get() as InputMethodService
        val inputMethod = service.onCreateInputMethodInterface() as InputMethod
        inputMethod.startInput(connection, editorInfo)
        val inputView = service.onCreateInputView()
        service.setInputView(inputView)
        service.onStartInputView(editorInfo, false)
        // Android shows the input view at the bottom of the input window, as tall as it asks, and then tells the service.
        (inputView.parent as ViewGroup).removeView(inputView)
        val window = Robolectric.buildActivity(Activity::class.java).setup().get()
        window.setContentView(FrameLayout(window).apply { addView(inputView, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM)) })
        service.onWindowShown()
        settle()
        inputView
    }

    private fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        }
    }

    private fun run(name: String, start: () -> View) {
        val view = try {
            start()
        } catch (t: Throwable) {
            println("[start $name] stopped: $t")
            generateSequence(t.cause) { it.cause }.forEach { println("[start $name]   caused by: $it") }
            return
        }
        println("[start $name] on screen:")
        texts(view).forEach { println("  $it") }
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        if (view.width == 0 || view.height == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, width, view.measuredHeight.coerceAtLeast(1))
        }
        val bitmap = Bitmap.createBitmap(width, view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        view.draw(Canvas(bitmap))
        val file = File("target/start/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start $name] screenshot: $file")
    }

    private fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Each start creates MainApplication anew, which starts Koin; the JVM's Koin from the start before goes. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()
}
