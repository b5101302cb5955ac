package com.sx.aikeyboard.ui.splash

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.sx.stubs.backend.BackendServer
import com.therouter.InnerTheRouterContentProvider
import org.jetbrains.compose.resources.AndroidContextProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * What the start tests share: the backend stand-in the app is pointed at (set before Robolectric
 * creates MainApplication), the consent dialog's texts and taps, and the activity the app opened.
 */
object StartScreen {

    const val NETWORK_KEY = "dGVzdC1zaWduaW5nLWtleS1mb3ItdW5pdC10ZXN0cw=="

    /** Starts the backend stand-in and points the app at it; call from @BeforeClass. */
    fun startBackend(): BackendServer {
        val server = BackendServer.start(0)
        System.setProperty("app.baseUrl", server.url)
        System.setProperty("appkeys.com.sx.aikeyboard.network_key", NETWORK_KEY)
        return server
    }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Robolectric doesn't create the manifest's content providers. The two that the app's libraries start from are
     * created as the system would: TheRouter's (it holds every navigation until its route map is up) and the one that
     * hands Compose resources their context.
     */
    fun createProviders() {
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java, "${app.packageName}.therouter.TheRouteContentProvider")
        Robolectric.setupContentProvider(AndroidContextProvider::class.java, "${app.packageName}.resources.AndroidContextProvider")
    }

    /** Starts the splash as the launcher does. */
    fun launchSplash(): SplashActivity {
        createProviders()
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    /** Runs the main looper (and lets the app's IO threads work) until [done] holds or time is up. */
    fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** The class name of the next activity the app started, or null. */
    fun startedActivity(): String? = shadowOf(app).peekNextStartedActivity()?.component?.className

    fun started(): Intent? = shadowOf(app).peekNextStartedActivity()

    private fun dialogRoot(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    fun composeView(v: View?): View? = when {
        v == null -> null
        v is ViewRootForTest -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { composeView(v.getChildAt(it)) }
        else -> null
    }

    private fun nodes(): List<SemanticsNode> = nodes(dialogRoot())

    /** Every semantics node of the Compose content inside [view] (empty when it holds none). */
    fun nodes(view: View?): List<SemanticsNode> {
        val root = composeView(view) as ViewRootForTest? ?: return emptyList()
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            out += n
            n.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /** The texts of the dialog on screen (empty when none shows). */
    fun dialogTexts(): List<String> =
        nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the dialog's text [text] as a finger would: a down and an up at its centre. */
    fun tapDialogText(text: String) {
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        val clickable = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
        if (clickable != null) {
            clickable.config[SemanticsActions.OnClick].action!!.invoke()
            return
        }
        touch(dialogRoot(), node)
    }

    /** Taps [node] of [view]'s Compose content as a finger would: a down and an up at its centre. */
    fun touch(view: View?, node: SemanticsNode) {
        val target = composeView(view)!!
        val centre = node.boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * The start-up's crash catch runs Looper.loop() inside a main-looper message. On a device that nested loop goes on
 * handling the app's messages; under Robolectric the test's own thread is the main thread, and the nested loop would
 * never hand it back. The start tests run without that loop (the crash catch has its own test).
 */
@org.robolectric.annotation.Implements(com.sx.android.developer.LooperCrashCatch::class)
class ShadowLooperCrashCatch {
    companion object {
        @org.robolectric.annotation.Implementation @JvmStatic
        fun loopAndCatch() {}
    }
}
