package com.sx.aikeyboard.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.sx.aikeyboard.multiplatform.initCompliance
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.stubs.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What the login, register, keyboard-setup and guide tests share: the app started as a returning install (consent
 * given, the splash run until it hands over), the activity the app opened next, and a Compose screen's texts, taps
 * and text input through its semantics tree.
 */
object Screens {

    /** Consent given before, the splash runs the start-up and hands over; returns the intent it started. */
    fun startApp(): Intent {
        initCompliance()
        StartScreen.launchSplash()
        check(StartScreen.waitFor { StartScreen.startedActivity() != null }) { "the splash went nowhere" }
        return shadowOf(StartScreen.app).nextStartedActivity
    }

    /** Waits for the next activity the app starts and creates it from that intent, as the system would. */
    fun follow(timeoutMs: Long = 20_000): Activity {
        check(StartScreen.waitFor(timeoutMs) { StartScreen.startedActivity() != null }) { "no activity was started" }
        return open(shadowOf(StartScreen.app).nextStartedActivity)
    }

    fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get().also { StartScreen.waitFor(1_000) { false } }
    }

    private fun nodes(activity: Activity): List<SemanticsNode> = StartScreen.nodes(activity.window.decorView)

    private fun labels(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The texts and content descriptions on [activity]'s Compose screen. */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap(::labels)

    /**
     * Taps the element labelled [label] (text or content description): through its click action when it has one,
     * else as a finger would, a down and an up at its centre. The app's buttons ignore taps in their first 500 ms.
     */
    fun tap(activity: Activity, label: String) {
        Thread.sleep(600)
        val node = nodes(activity).first { label in labels(it) }
        val clickable = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
        if (clickable != null) {
            clickable.config[SemanticsActions.OnClick].action!!.invoke()
        } else {
            StartScreen.touch(activity.window.decorView, node)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Enters [text] into the screen's text field, as the keyboard would. */
    fun type(activity: Activity, text: String) {
        val field = nodes(activity).first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A user of [phone] who filled in the profile before (so the next login is not a registration). */
    fun returningUser(server: BackendServer, phone: String) {
        val token = server.login(phone)
        val http = URL(server.url + "/api/user/profile/add").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Authorization", "Bearer $token")
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write("""{"gender":"F","age":25,"mbti":"ENFP"}""".toByteArray()) }
        check(http.responseCode == 200)
        http.disconnect()
    }
}
