/*
 * Checks that feedback typed on FeedbackActivity reaches the backend without using the Session
 * helpers. A KoinBackend supplies the app and server, and a user holding a server-issued token is
 * put straight into UserCache. The test walks the screen's Compose semantics tree to set the text
 * and to invoke the submit click. It waits for the request by polling the server on real time. The
 * finally block clears the user and closes the backend even when an assertion fails.
 */
package com.sx.aikeyboard.ui.user

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.hjq.toast.Toaster
import com.sx.multiplatform.data.KoinBackend
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.user.User
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Feedback: the text typed on FeedbackActivity's screen is sent to api/user/feedback/submit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackActivityTest {

    @Test
    fun typedFeedbackReachesTheServer() {
        val backend = KoinBackend()
        try {
            Toaster.init(backend.app)
            val phone = "13800000001"
            // The token comes from the server's own login for this phone, so the submit request
            // carries a token the server issued.
            UserCache.setUser(User(id = phone, token = backend.server.login(phone)))
            val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
            idle()
            // The unmerged tree keeps each text and action on its own node rather than folding
            // them into a parent.
            val root = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

            val field = nodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("候选词能再多一些"))
            idle()
            // The root is read again because the tree changes after the text is set. nodes lists
            // parents before children, so last prefers the deepest clickable holding 提交 over any
            // clickable ancestor.
            val submit = nodes(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
                .last { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && nodes(n).any { texts(it).contains("提交") } }
            submit.config[SemanticsActions.OnClick].action!!.invoke()

            val deadline = System.currentTimeMillis() + 10_000
            // The request goes out on an IO coroutine; the main looper is left alone meanwhile (the loading
            // spinner animates for as long as it is idled).
            while (backend.server.received("api/user/feedback/submit").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertTrue(backend.server.received("api/user/feedback/submit").any { it.contains("候选词能再多一些") })
        } finally {
            UserCache.clearUser()
            backend.close()
        }
    }

    /**
     * Runs the main looper's queued work 200 ms ahead on its clock, enough for Compose to
     * recompose after each action.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * Pre-order flattening: for a root with children A and B, the result is root, A, A's
     * descendants, then B and its descendants.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /**
     * Depth-first search of the view tree for the first view implementing ViewRootForTest, which
     * holds the Compose content; returns null if there is none.
     */
    private fun composeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) composeRoot(v.getChildAt(i))?.let { return it }
        return null
    }
}
