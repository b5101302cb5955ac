package com.sx.aikeyboard.service

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.sx.aikeyboard.ai.components.media.EmptyControlVideo
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import io.getstream.photoview.PhotoView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * AI in the keyboard: the tool chats that answer with media. 朋友圈配图 generates an image from the
 * typed text (api/chat/function/moments/image), shows it in the chat and, tapped, in the image previewer; 短视频解析
 * checks the typed share link (.../short-video/download/check), parses it (.../short-video/download), downloads the
 * video file, shows it in the chat and, tapped, plays that file in the video previewer. Each previewer closes again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A 1080x1920 phone: the window is as big as KeyboardPanels lays the keyboard out, so the chat panel is on screen.
@Config(shadows = [ShadowLooperCrashCatch::class], qualifiers = "w360dp-h640dp-xxhdpi")
class ImeServiceToolMediaTest : BackendTest() {

    /** Each test starts MainApplication anew, which starts Koin: the Koin of the test before goes. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    @Test
    fun momentsImageIsGeneratedShownAndPreviewed() {
        val inputView = toolChat("13800000961", "朋友圈配图", "根据文案生成配图")
        KeyboardPanels.ask(inputView, "周末去海边看日落")
        assertTrue(KeyboardPanels.waitShown(inputView, "照片生成成功"))
        assertTrue(server.received("api/chat/function/moments/image").single().contains("周末去海边看日落"))

        // The chat's image, once the holder has downloaded it.
        val image = { KeyboardPanels.shown<ImageView>(inputView).singleOrNull { it.id == AppResources.Id.iv_generated_image && it.drawable != null } }
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); image() != null })
        // The backend's image is one opaque colour.
        val colour = centre(image()!!.drawable)
        assertEquals(255, Color.alpha(colour))

        // The picture lies in its card at a bounded size, under the tap area that opens the previewer.
        val area = KeyboardPanels.all<View>(inputView.mSkbRoot).single { it.id == AppResources.Id.view_image_preview_area && it.hasOnClickListeners() }
        assertEquals(image()!!.width to image()!!.height, area.width to area.height)
        assertTrue(area.height in 1 until inputView.height / 2)
        KeyboardPanels.tapView(inputView, area)
        val photo = KeyboardPanels.all<PhotoView>(inputView).single()
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); KeyboardPanels.visible(photo, inputView) && photo.drawable != null })
        assertEquals(colour, centre(photo.drawable))
        // A finger on the photo closes it.
        KeyboardPanels.tapView(inputView, photo)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(KeyboardPanels.visible(photo, inputView))

        KeyboardPanels.tapView(inputView, area)
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); KeyboardPanels.visible(photo, inputView) })
        // Dragged by one finger, then a second finger comes and lifts first: the photo goes back to its place.
        val top = photo.top
        val at = android.graphics.Rect(0, 0, photo.width, photo.height).also { inputView.offsetDescendantRectToMyCoords(photo, it) }
        val (x, y) = at.exactCenterX() to at.exactCenterY()
        val second = MotionEvent.ACTION_POINTER_INDEX_MASK and (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        val down = SystemClock.uptimeMillis()
        fingers(inputView, down, MotionEvent.ACTION_DOWN, x to y)
        (1..5).forEach { fingers(inputView, down, MotionEvent.ACTION_MOVE, x to y + 40f * it) }
        assertTrue(photo.top > top)
        fingers(inputView, down, MotionEvent.ACTION_POINTER_DOWN or second, x to y + 200f, x + 150f to y + 200f)
        fingers(inputView, down, MotionEvent.ACTION_POINTER_UP or second, x to y + 200f, x + 150f to y + 200f)
        fingers(inputView, down, MotionEvent.ACTION_UP, x to y + 200f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(top.toFloat(), photo.top + photo.translationY)
    }

    @Test
    fun shortVideoLinkIsDownloadedShownAndPlayed() {
        val inputView = toolChat("13800000962", "短视频解析", "粘贴分享链接，解析出视频")
        val link = "https://v.example.com/s/abc123"
        KeyboardPanels.ask(inputView, "看看这个视频 $link")
        assertTrue(StartScreen.waitFor {
            KeyboardPanels.settle(inputView)
            KeyboardPanels.all<View>(inputView.mSkbRoot).any { it.id == AppResources.Id.cl_image && it.hasOnClickListeners() }
        })
        assertTrue(server.received("api/chat/function/short-video/download/check").single().contains(link))
        assertTrue(server.received("api/chat/function/short-video/download").single().contains(link))
        assertTrue(KeyboardPanels.shownTexts(inputView).contains("看看这个视频 $link"))

        // The thumbnail fills its card at a bounded size; the card is the tap area that plays the video.
        val card = KeyboardPanels.all<View>(inputView.mSkbRoot).single { it.id == AppResources.Id.cl_image && it.hasOnClickListeners() }
        val thumbnail = card.findViewById<ImageView>(AppResources.Id.iv_thumbnail)
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); thumbnail.drawable != null })
        assertEquals(card.width to card.height, thumbnail.width to thumbnail.height)
        assertTrue(card.height in 1 until inputView.height / 2)
        KeyboardPanels.tapView(inputView, card)
        val player = KeyboardPanels.all<EmptyControlVideo>(inputView).single()
        assertTrue(KeyboardPanels.visible(player, inputView))
        val played = File(field(player, "mUrl") as String)
        assertTrue(field(player, "mPlaying") as Boolean)
        // The file saved on the phone holds what the backend served for this link.
        assertEquals("stub video v" + Integer.toHexString(link.hashCode()) + ".mp4", played.readText())
        // Played to its end, the previewer closes.
        (field(player, "mVideoAllCallBack") as VideoAllCallBack).onAutoComplete(played.path)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(KeyboardPanels.visible(player, inputView))

        // The saved file gone from the phone, the chat opened again restores the video from its history, and its card
        // plays the video from its address.
        assertTrue(played.delete())
        val again = openTool(KeyboardPanels.inWindow(KeyboardPanels.show().inputView), "短视频解析")
        assertTrue(StartScreen.waitFor {
            KeyboardPanels.settle(again)
            KeyboardPanels.all<View>(again.mSkbRoot).any { it.id == AppResources.Id.cl_image && it.hasOnClickListeners() }
        })
        KeyboardPanels.tapView(again, KeyboardPanels.all<View>(again.mSkbRoot).single { it.id == AppResources.Id.cl_image && it.hasOnClickListeners() })
        val replayed = KeyboardPanels.all<EmptyControlVideo>(again).single()
        assertTrue(KeyboardPanels.visible(replayed, again))
        assertTrue((field(replayed, "mUrl") as String).matches(Regex("http://.*/files/video/v" + Integer.toHexString(link.hashCode()) + "\\.mp4")))
    }

    /** Logged in as [phone], the keyboard's 工具 tab open at the tool [name], whose welcome [welcome] shows. */
    private fun toolChat(phone: String, name: String, welcome: String): InputView {
        Session.logIn(server, phone)
        shadowOf(StartScreen.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val inputView = openTool(KeyboardPanels.inWindow(KeyboardPanels.start().inputView), name)
        assertTrue(KeyboardPanels.waitShown(inputView, welcome))
        return inputView
    }

    /** The keyboard's 工具 tab open at the tool [name]. */
    private fun openTool(inputView: InputView, name: String): InputView {
        KeyboardPanels.tapTopBar(inputView, 3)
        assertTrue(KeyboardPanels.waitShown(inputView, name))
        KeyboardPanels.openTool(inputView, name)
        return inputView
    }

    /** One touch event with a finger at each of [points], sent to the keyboard. */
    private fun fingers(inputView: InputView, down: Long, action: Int, vararg points: Pair<Float, Float>) {
        val ids = points.indices.map { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val at = points.map { (x, y) -> MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f; size = 1f } }
        inputView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, points.size, ids.toTypedArray(), at.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    private fun centre(drawable: Drawable): Int {
        val bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, 16, 16)
        drawable.draw(Canvas(bitmap))
        return bitmap.getPixel(8, 8)
    }

    private fun field(player: GSYVideoView, name: String): Any? =
        GSYVideoView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(player)
}
