package com.sx.aikeyboard.ui.chat

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.sx.aikeyboard.R
import com.sx.aikeyboard.multiplatform.navigateToAiChat
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.android.framework.base.utils.JsonUtil
import com.sx.multiplatform.domain.model.tool.ToolItem
import com.sx.stubs.backend.BackendServer
import com.sx.stubs.backend.QiniuHosts
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import unnamed.ScreenshotReply

/**
 * AI chat with a picture (issue 7): a picture chosen in the album dialog is compressed and uploaded through the real
 * Qiniu SDK with an upload token, and the question sent next carries the uploaded picture's URL.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [ShadowLooperCrashCatch::class])
class AIChatPictureTest {

    @Test
    fun aChosenPictureIsUploadedAndSentWithTheQuestion() {
        MainScreen.logIn(server, "13800000707")
        shadowOf(StartScreen.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val shot = ScreenshotReply.screenshot("chat-photo.png", chat = true)
        shot.copyTo(File(File(shot.parentFile, "Screenshots").apply { mkdirs() }, shot.name))  // in the album the dialog opens on
        navigateToAiChat(JsonUtil.json.encodeToString(ToolItem.serializer(), ToolItem(toolType = "ai_qa", toolText = "AI问答")))
        val activity = Robolectric.buildActivity(AIChatActivity::class.java, MainScreen.nextStarted()!!).setup().get()

        activity.findViewById<View>(R.id.iv_send).performClick()   // the image panel opens
        activity.findViewById<View>(R.id.ll_album).performClick()  // the album dialog
        assertTrue(MainScreen.waitFor { activity.supportFragmentManager.findFragmentByTag("SelectPictureDialog") != null })
        val dialog = activity.supportFragmentManager.findFragmentByTag("SelectPictureDialog") as SelectPictureDialog
        // The dialog's window is laid out on the looper's frames, so its clock runs on.
        val laidOut = Session.waitRunning { dialog.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0 > 0 }
        println("album: ${dialog.view?.findViewById<android.widget.TextView>(R.id.tv_empty)?.text} items ${dialog.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount}")
        assertTrue(laidOut)
        dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()

        val viewModel = ViewModelProvider(activity)[AIChatViewModel::class.java]
        assertTrue(MainScreen.waitFor(40_000) { viewModel.pendingSendImageUrl.isNotEmpty() })
        println("picture uploaded: ${viewModel.pendingSendImageUrl}")
        activity.findViewById<EditText>(R.id.et_message).setText("图里写了什么？")
        activity.findViewById<View>(R.id.iv_send).performClick()

        assertTrue(MainScreen.waitFor(30_000) { server.received("api/chat/tool/use/stream").isNotEmpty() })
        val ask = JsonParser.parseString(server.received("api/chat/tool/use/stream").single()).asJsonObject
        println("chat request: $ask")
        val urls = ask["imageUrls"].asJsonArray.map { it.asString }
        assertEquals(1, urls.size)
        assertTrue(urls[0].contains("/files/img/tool_use/"))
        assertTrue(ask["textInput"].asString.contains("图里写了什么"))
    }

    companion object {
        lateinit var server: BackendServer
        lateinit var qiniu: QiniuHosts

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = StartScreen.startBackend()
            qiniu = ScreenshotReply.startQiniu(server)
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            qiniu.stop()
            server.stop()
        }
    }
}
