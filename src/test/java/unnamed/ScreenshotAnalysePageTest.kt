/*
 * Runs the screenshot path with a picture that holds drawn text lines. After upload, the test
 * waits for page 2 and checks that the latest directions request used screenshot mode. It then
 * taps the first visible direction cell and waits for page 8. Finally it checks that the latest
 * responses request contains that cell's tag.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.sx.aikeyboard.service.KeyboardPanels
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode

/**
 * 帮回复 with a chat screenshot: the picture is compressed and uploaded through the real Qiniu
 * SDK, the server reads it (directions in screenshot mode), a direction asks for replies.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [ShadowLooperCrashCatch::class])
class ScreenshotAnalysePageTest : UploadTest() {

    @Test
    fun screenshotUploadedAnalysedAndADirectionAnswered() {
        Session.logIn(server, "13800001141")
        val inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)
        KeyboardPanels.tapTopBar(inputView, 2)
        ReplyPage.showAnalyseFile(ScreenshotReply.screenshot("chat.png", chat = true))

        assertTrue(StartScreen.waitFor { ReplyPage.currentPageIndex == 2 })
        // last() reads the newest request, because the server comes from BackendTest.server and
        // may already hold requests from earlier tests.
        val ask = JsonParser.parseString(server.received("api/chat/reply/directions").last()).asJsonObject
        assertEquals("screenshot", ask["mode"].asString)
        KeyboardPanels.settle(inputView)
        // A cell is only taken if it is a visible cl_root whose direct child is the tv_tag. This
        // skips a cl_root whose tag sits deeper in it, so the tag read below belongs to the
        // clicked cell.
        val direction = KeyboardPanels.all<View>(inputView).first { it.id == AppResources.Id.cl_root && it.findViewById<TextView>(AppResources.Id.tv_tag)?.parent === it && KeyboardPanels.visible(it, inputView) }
        val tag = direction.findViewById<TextView>(AppResources.Id.tv_tag).text.toString()
        direction.performClick()

        assertTrue(StartScreen.waitFor { ReplyPage.currentPageIndex == 8 })
        val responses = JsonParser.parseString(server.received("api/chat/reply/responses").last()).asJsonObject
        // The tag is searched for anywhere in the serialised JSON, not in one named field.
        assertTrue(responses.toString().contains(tag))
    }
}
