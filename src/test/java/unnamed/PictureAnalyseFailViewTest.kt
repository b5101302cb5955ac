/*
 * Runs the screenshot path with a picture that holds no chat. After login, top bar item 2 is
 * opened and ReplyPage receives a screenshot of one plain colour. The test waits until page 0 is
 * still current and the failed-analysis panel is visible, then checks that its re-upload control
 * is shown. The class extends UploadTest, so the backend and the Qiniu hosts are started once for
 * the whole class.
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

/** 帮回复 with a screenshot, failure: the server finds no chat in the uploaded picture, the failed-analysis panel shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [ShadowLooperCrashCatch::class])
class PictureAnalyseFailViewTest : UploadTest() {

    @Test
    fun pictureWithoutChatShowsTheFailedAnalysis() {
        Session.logIn(server, "13800001142")
        val inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)
        KeyboardPanels.tapTopBar(inputView, 2)
        // With chat = false the bitmap is 120 by 200 pixels, erased to white, with nothing drawn
        // on it.
        ReplyPage.showAnalyseFile(ScreenshotReply.screenshot("plain.png", chat = false))

        // The failure keeps the reply page on index 0 instead of moving to a results page.
        assertTrue(StartScreen.waitFor { ReplyPage.currentPageIndex == 0 && PictureAnalyseFailView.view.root.visibility == View.VISIBLE })
        assertTrue(KeyboardPanels.visible(PictureAnalyseFailView.view.tvReupload, inputView))
    }
}
