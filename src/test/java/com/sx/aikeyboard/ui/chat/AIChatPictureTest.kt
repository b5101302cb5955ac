/*
 * Attaches a picture to an AI chat question in two ways: from the album dialog, then from the
 * camera. The album needs a media provider, so a screenshot copied into a Screenshots folder is
 * inserted as a row, and its bytes are supplied to the resolver. Before each send the test waits
 * for the view model's pendingSendImageUrl, which shows the upload is done. It then sends text and
 * reads imageUrls and textInput from the recorded JSON. For the camera, the capture intent is made
 * to resolve to an activity, and the test writes the photo to the output URI the chat activity
 * handed out.
 */
package com.sx.aikeyboard.ui.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.content.ContentValues
import android.provider.MediaStore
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
import com.sx.android.framework.core.album.AlbumManagerTest
import com.sx.multiplatform.domain.model.tool.ToolItem
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import unnamed.ScreenshotReply
import unnamed.UploadTest

/**
 * AI chat with a picture: a picture chosen in the album dialog, then one taken with the camera, is compressed and uploaded through the real
 * Qiniu SDK with an upload token, and the question sent next carries the uploaded picture's URL.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [ShadowLooperCrashCatch::class])
class AIChatPictureTest : UploadTest() {

    @Test
    fun aChosenPictureIsUploadedAndSentWithTheQuestion() {
        MainScreen.logIn(server, "13800000707")
        // Granted before the dialog opens, so the album can query the images.
        shadowOf(StartScreen.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val shot = ScreenshotReply.screenshot("chat-photo.png", chat = true)
        // The device's media store (absent under Robolectric) lists it in the screenshots album the dialog opens on.
        val inAlbum = shot.copyTo(File(File(shot.parentFile, "Screenshots"), shot.name))
        // Registers the fake provider under the media authority, so inserts and queries on
        // MediaStore URIs reach it.
        Robolectric.setupContentProvider(AlbumManagerTest.FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        val row = StartScreen.app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, inAlbum.name)
            put(MediaStore.Images.Media.DATA, inAlbum.absolutePath)
            put(MediaStore.Images.Media.SIZE, inAlbum.length())
            // MediaStore stores DATE_MODIFIED in seconds, while lastModified() gives milliseconds,
            // hence the division by 1000.
            put(MediaStore.Images.Media.DATE_MODIFIED, inAlbum.lastModified() / 1000)
        })!!
        // Opening the inserted row's URI then returns a stream of the copied file.
        shadowOf(StartScreen.app.contentResolver).registerInputStreamSupplier(row) { inAlbum.inputStream() }
        navigateToAiChat(JsonUtil.json.encodeToString(ToolItem.serializer(), ToolItem(toolType = "ai_qa", toolText = "AI问答")))
        val activity = Robolectric.buildActivity(AIChatActivity::class.java, MainScreen.nextStarted()!!).setup().get()

        activity.findViewById<View>(R.id.iv_send).performClick()   // the image panel opens
        activity.findViewById<View>(R.id.ll_album).performClick()  // the album dialog
        // The dialog is a fragment shown under this tag. It is fetched again just below, once it
        // exists.
        assertTrue(MainScreen.waitFor { activity.supportFragmentManager.findFragmentByTag("SelectPictureDialog") != null })
        val dialog = activity.supportFragmentManager.findFragmentByTag("SelectPictureDialog") as SelectPictureDialog
        // The dialog's window is laid out on the looper's frames, so its clock runs on.
        assertTrue(Session.waitRunning { dialog.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0 > 0 })
        // Clicks the first album entry, which is the one row inserted above.
        dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()

        // Uses the activity as the owner, so this returns the activity's own view model instance,
        // not a new one.
        val viewModel = ViewModelProvider(activity)[AIChatViewModel::class.java]
        // The wait covers compressing and uploading the chosen picture.
        assertTrue(MainScreen.waitFor(40_000) { viewModel.pendingSendImageUrl.isNotEmpty() })
        activity.findViewById<EditText>(R.id.et_message).setText("图里写了什么？")
        activity.findViewById<View>(R.id.iv_send).performClick()

        // The send is not awaited. Polling for a body first keeps single() below from failing on
        // an empty list.
        assertTrue(MainScreen.waitFor(30_000) { server.received("api/chat/tool/use/stream").isNotEmpty() })
        val ask = JsonParser.parseString(server.received("api/chat/tool/use/stream").single()).asJsonObject
        // Exactly one URL is expected: the picture uploaded from the album.
        val urls = ask["imageUrls"].asJsonArray.map { it.asString }
        assertEquals(1, urls.size)
        assertTrue(urls[0].contains("/files/img/tool_use/"))
        assertTrue(ask["textInput"].asString.contains("图里写了什么"))

        // The camera: the camera app writes its photo to the FileProvider uri it was given and answers RESULT_OK.
        shadowOf(StartScreen.app).grantPermissions(Manifest.permission.CAMERA)
        // Lets ACTION_IMAGE_CAPTURE resolve to an activity. Its package and class names are only
        // labels.
        shadowOf(StartScreen.app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } })
        activity.findViewById<View>(R.id.iv_camera).performClick()
        // The chat activity's capture intent carries the target URI in EXTRA_OUTPUT.
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        // Writes the screenshot's bytes to that URI, doing the camera app's part.
        StartScreen.app.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)!!.use { shot.inputStream().copyTo(it) }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        // Waits for the camera picture's upload before the second question is typed.
        assertTrue(MainScreen.waitFor(40_000) { viewModel.pendingSendImageUrl.isNotEmpty() })
        activity.findViewById<EditText>(R.id.et_message).setText("这张呢？")
        activity.findViewById<View>(R.id.iv_send).performClick()
        // Two recorded bodies are expected: the album question and this one.
        assertTrue(MainScreen.waitFor(30_000) { server.received("api/chat/tool/use/stream").size == 2 })
        val second = JsonParser.parseString(server.received("api/chat/tool/use/stream")[1]).asJsonObject["imageUrls"].asJsonArray
        // The second request carries a single URL, and it differs from the first upload's.
        assertTrue(second.single().asString.contains("/files/img/tool_use/") && second.single().asString != urls[0])
    }
}
