package com.sx.aikeyboard.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.stubs.backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the main-screen tests share: a user logged in through the app's own use cases, the main activity, Compose nodes. */
object MainScreen {

    /** Agrees, logs [phone] in with the SMS code the stand-in issued, stores the user and creates the manifest's providers. */
    fun logIn(server: BackendServer, phone: String) {
        Session.logIn(server, phone)
    }

    fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Every activity the app started so far, oldest first (consumes them). */
    fun startedActivities(): List<String> =
        generateSequence { shadowOf(StartScreen.app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    /** The intent of the next started activity (consumes it). */
    fun nextStarted(): Intent? = shadowOf(StartScreen.app).nextStartedActivity

    /** Like StartScreen.waitFor, but lets the clock run so Compose frames and posted work happen. */
    fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(30)
        }
        return done()
    }

    fun nodes(activity: Activity): List<SemanticsNode> = Session.nodes(activity)

    fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the nearest clickable node at or above the first node [match] finds. */
    fun click(activity: Activity, match: (SemanticsNode) -> Boolean) {
        val node = nodes(activity).first(match)
        val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps [view] as a finger would, a down and an up at its centre in its window: it must be laid out, shown and on top. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idle()
        check(view.isShown && view.width > 0 && view.height > 0) { "not laid out: $view" }
        val xy = IntArray(2).also { view.getLocationInWindow(it) }
        val x = xy[0] + view.width / 2f
        val y = xy[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
