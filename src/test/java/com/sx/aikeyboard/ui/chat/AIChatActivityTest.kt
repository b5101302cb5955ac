/*
 * Runs AI chat end to end through its route. After login, a ToolItem is serialized to JSON and
 * passed to navigateToAiChat, and the activity is built from the recorded intent. A question is
 * typed and sent with the send button. The test then waits up to 30 s for a list text starting
 * with the bracketed tool type, and checks that the question is shown and appears in the one
 * request body the server recorded.
 */
package com.sx.aikeyboard.ui.chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.R
import com.sx.aikeyboard.multiplatform.navigateToAiChat
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.android.framework.base.utils.JsonUtil
import com.sx.multiplatform.domain.model.tool.ToolItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * AI chat opened by its route with a tool: a typed question sent with the send button goes to
 * api/chat/tool/use/stream and the streamed answer is typed into the list under it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class AIChatActivityTest : BackendTest() {

    /**
     * Collects the text of every TextView under v, depth first. Other views add nothing. For the
     * RecyclerView this covers only the rows it currently has as children.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aQuestionGetsItsStreamedAnswerInTheList() {
        MainScreen.logIn(server, "13800000705")
        navigateToAiChat(JsonUtil.json.encodeToString(ToolItem.serializer(), ToolItem(toolType = "ai_qa", toolText = "AI问答")))
        val intent = MainScreen.nextStarted()!!
        assertEquals(AIChatActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(AIChatActivity::class.java, intent).setup().get()

        val question = "周末去哪里玩比较好？"
        activity.findViewById<EditText>(R.id.et_message).setText(question)
        activity.findViewById<View>(R.id.iv_send).performClick()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The answer row is recognised by its prefix, the tool type in brackets. The question row
        // has no such prefix.
        assertTrue(MainScreen.waitFor(30_000) { texts(list).any { it.startsWith("【ai_qa】") } })
        assertTrue(texts(list).contains(question))
        // single() also checks that the question was sent only once.
        assertTrue(server.received("api/chat/tool/use/stream").single().contains(question))
    }
}
