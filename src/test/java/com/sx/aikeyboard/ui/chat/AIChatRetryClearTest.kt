/*
 * Sends a question, then uses the retry control inside the list and the clear control on the page.
 * Retry must send the same question again, so the test waits for a second recorded request
 * together with an answer row. Clear is checked two ways: a clear request mentioning the tool
 * type, and a list that no longer shows the question or any answer.
 */
package com.sx.aikeyboard.ui.chat

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.R
import com.sx.aikeyboard.multiplatform.navigateToAiChat
import com.sx.aikeyboard.service.KeyboardPanels
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.android.framework.base.utils.JsonUtil
import com.sx.multiplatform.domain.model.tool.ToolItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * AI chat: retry under the answer asks api/chat/tool/use/stream again and types the new answer;
 * clear sends api/chat/tool/history/clear and empties the list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class AIChatRetryClearTest : BackendTest() {

    /**
     * Keeps only TextViews that KeyboardPanels reports as visible within v, so views that stay in
     * the tree but are hidden do not count as shown.
     */
    private fun texts(v: View) = KeyboardPanels.all<TextView>(v).filter { KeyboardPanels.visible(it, v) }.map { it.text.toString() }

    @Test
    fun retryAsksAgainAndClearEmptiesTheChat() {
        MainScreen.logIn(server, "13800000706")
        navigateToAiChat(JsonUtil.json.encodeToString(ToolItem.serializer(), ToolItem(toolType = "ai_qa", toolText = "AI问答")))
        val activity = Robolectric.buildActivity(AIChatActivity::class.java, MainScreen.nextStarted()!!).setup().get()
        val question = "明天穿什么比较好？"
        activity.findViewById<EditText>(R.id.et_message).setText(question)
        activity.findViewById<View>(R.id.iv_send).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The first answer must be there before retry, since the retry view lives in the answer's
        // row.
        assertTrue(MainScreen.waitFor(30_000) { texts(list).any { it.startsWith("【ai_qa】") } })

        // With one answer in the list, the first retry view found is the only one.
        list.findViewById<View>(R.id.ll_retry).performClick()
        assertTrue(MainScreen.waitFor(30_000) {
            // The old answer row can still match the prefix, so the request count of two is what
            // proves the retry was sent.
            server.received("api/chat/tool/use/stream").size == 2 && texts(list).any { it.startsWith("【ai_qa】") }
        })
        // last() is the retried request, and it must carry the same question.
        assertTrue(server.received("api/chat/tool/use/stream").last().contains(question))

        activity.findViewById<View>(R.id.iv_clear).performClick()
        assertTrue(MainScreen.waitFor { server.received("api/chat/tool/history/clear").any { "ai_qa" in it } })
        // The result is kept rather than asserted directly, so a failure reports the still-visible
        // texts joined with " | ".
        val cleared = MainScreen.waitFor { texts(list).none { it == question || it.startsWith("【ai_qa】") } }
        assertTrue(texts(list).joinToString(" | "), cleared)
    }
}
