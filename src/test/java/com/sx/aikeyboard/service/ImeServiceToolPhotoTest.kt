package com.sx.aikeyboard.service

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import com.google.gson.JsonParser
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.android.framework.core.album.AlbumManagerTest
import com.sx.ime.AppResources
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import unnamed.FullScreenCamera
import unnamed.UploadTest

/**
 * AI in the keyboard: 法律咨询 answers a typed question (api/chat/function/legal/consult); 卡路里助手's
 * picture button → 拍照 → the camera page's photo, confirmed, is uploaded and analysed (api/chat/function/calorie/analyze).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
// A 1080x1920 phone: the window is as big as KeyboardPanels lays the keyboard out, so the chat panel is on screen.
@Config(shadows = [ShadowLooperCrashCatch::class], qualifiers = "w360dp-h640dp-xxhdpi")
class ImeServiceToolPhotoTest : UploadTest() {

    @Test
    fun legalAnswersAndCalorieAnalysesTheCameraPhoto() {
        Session.logIn(server, "13800000971")
        shadowOf(StartScreen.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        Robolectric.setupContentProvider(AlbumManagerTest.FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        val started = KeyboardPanels.start()
        val inputView = KeyboardPanels.inWindow(started.inputView)
        // The system shows the keyboard's window: the camera page readies its preview.
        started.service.onWindowShown()
        KeyboardPanels.tapTopBar(inputView, 3)
        assertTrue(KeyboardPanels.waitShown(inputView, "法律咨询"))
        KeyboardPanels.openTool(inputView, "法律咨询")
        assertTrue(KeyboardPanels.waitShown(inputView, "日常法律问题参考"))

        val input = KeyboardPanels.ask(inputView, "公司拖欠工资怎么办")
        assertTrue(KeyboardPanels.waitShown(inputView, "涉及法律：《劳动合同法》"))
        val asked = server.received("api/chat/function/legal/consult").single()
        assertEquals("公司拖欠工资怎么办", JsonParser.parseString(asked).asJsonObject["text"].asString)

        val page = generateSequence(input as View) { it.parent as? View }.first { it.id == AppResources.Id.rl_root }
        KeyboardPanels.all<View>(page).single { it.id == AppResources.Id.iv_back }.performClick()
        KeyboardPanels.settle(inputView)
        KeyboardPanels.openTool(inputView, "卡路里助手")
        assertTrue(KeyboardPanels.waitShown(inputView, "估算一餐的热量"))
        KeyboardPanels.shown<View>(inputView).single { it.id == AppResources.Id.iv_add_button }.performClick()
        val cameraChoice = KeyboardPanels.all<View>(inputView).single { it.id == AppResources.Id.ll_select_camera }
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); KeyboardPanels.visible(cameraChoice, inputView) })
        cameraChoice.performClick()
        KeyboardPanels.settle(inputView)
        val shutter = KeyboardPanels.all<View>(inputView).single { it.id == AppResources.Id.btn_take_photo }
        val camera = generateSequence(shutter) { it.parent as? View }.first { it.parent === inputView }
        assertTrue(KeyboardPanels.visible(shutter, inputView))

        shutter.performClick()
        // Robolectric's SurfaceView has no Surface and its capture session hands back no image: the sensor's JPEG is
        // given to FullScreenCamera.onImageCaptured, as CameraController's image reader does on a device.
        FullScreenCamera.onImageCaptured(photo())
        val confirm = KeyboardPanels.all<View>(camera).single { it.id == AppResources.Id.btn_confirm }
        // The photo is kept in the album and shown with 重拍 / 使用照片.
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); KeyboardPanels.visible(confirm, inputView) })
        confirm.performClick()

        assertTrue(KeyboardPanels.waitShown(inputView, "已收到图片"))
        assertFalse(KeyboardPanels.visible(camera, inputView))
        val imageUrl = JsonParser.parseString(server.received("api/chat/function/calorie/analyze").single())
            .asJsonObject["imageUrl"].asString
        val uploaded = synchronized(server.state) { server.state.uploads[imageUrl.substringAfter("/files/img/")] }!!
        val picture = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
        assertTrue(Color.red(picture.getPixel(picture.width / 2, picture.height / 2)) > 200)
    }

    /** A red plate on the table, as the camera's JPEG. */
    private fun photo(): ByteArray {
        val bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 40, 30)) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }
}
