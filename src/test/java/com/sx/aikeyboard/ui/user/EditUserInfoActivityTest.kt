package com.sx.aikeyboard.ui.user

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.MediaStore
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.google.gson.JsonParser
import com.sx.multiplatform.domain.repository.AppRepository
import com.sx.multiplatform.domain.repository.UserRepository
import com.sx.multiplatform.domain.usecase.UserUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.mp.KoinPlatform
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import unnamed.ScreenshotReply
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UploadTest

/**
 * Edit profile: a nickname typed and confirmed goes to api/user/profile/update and shows on Mine;
 * an avatar picked from the album is uploaded through the real Qiniu SDK and saved; gender (its wheel dragged by a
 * finger at a common phone's 1080 px) and age from their pickers are saved and shown; an MBTI type confirmed on its
 * page and a profession tapped on its page are saved. Opened again, it shows them, and its account buttons work.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [ShadowLooperCrashCatch::class], qualifiers = "w411dp-h891dp-420dpi")
class EditUserInfoActivityTest : UploadTest() {

    @Test
    fun profileEditsAreSavedAndShown() {
        Session.logIn(server, "13800000012")
        val koin = KoinPlatform.getKoin()
        runBlocking {
            // As after the splash (base config: industries) and the register pages (a gender chosen).
            koin.get<AppRepository>().run { saveConfig(fetchConfig()!!) }
            koin.get<UserRepository>().updateUserInfo(gender = "M")
        }
        val activity = Robolectric.buildActivity(EditUserInfoActivity::class.java).setup().get()
        val decor = activity.window.decorView
        assertTrue(StartScreen.waitFor { Session.texts(activity).contains("昵称") })

        // Nickname: typed and confirmed with the keyboard's Done.
        val field = Session.nodes(activity).first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("小鱼"))
        StartScreen.waitFor(500) { false }
        Session.nodes(activity).first { SemanticsActions.OnImeAction in it.config }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        assertTrue(StartScreen.waitFor { server.received("api/user/profile/update").any { "小鱼" in it } })

        // Avatar: the album (GetContent) answers with a picture, which goes up to Qiniu and then to the profile.
        Session.touch(decor, "avatar")
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = ScreenshotReply.screenshot("avatar.png", chat = false)
        // The gallery answers with a media-store entry; the media store gives its file path.
        val chosen = Uri.parse("content://media/external/images/media/7")
        AlbumMedia.path = picture.path
        Robolectric.setupContentProvider(AlbumMedia::class.java, "media")
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(chosen))
        val updated = { field: String -> server.received("api/user/profile/update").mapNotNull {
            JsonParser.parseString(it).asJsonObject[field]?.takeUnless { v -> v.isJsonNull }?.asString } }
        assertTrue(StartScreen.waitFor(40_000) { updated("avatarUrl").isNotEmpty() })
        assertTrue(updated("avatarUrl").last().contains("/files/img/avatar/"))
        assertTrue(Session.waitRunning { "上传中…" !in Session.texts(activity) })
        assertTrue(StartScreen.waitFor { koin.get<UserRepository>().getCachedUser()?.avatarUrl == updated("avatarUrl").last() })

        // Gender and age: their wheel pickers turned, the dialog dismissed.
        dragGenderToFemale(decor)
        assertTrue(StartScreen.waitFor { updated("gender").lastOrNull() == "F" })
        pickInDialog(decor, "年龄", 7)
        assertTrue(StartScreen.waitFor { updated("age").lastOrNull() == "25" })
        assertTrue(Session.waitRunning { Session.texts(activity).containsAll(listOf("女", "25")) })

        // MBTI page: a type tapped and confirmed.
        Session.touch(decor, "MBTI")
        val mbtiPage = Robolectric.buildActivity(SelectMBTIActivity::class.java, nextStarted(SelectMBTIActivity::class.java)).setup().get()
        Session.touch(mbtiPage.window.decorView, "ENFJ")
        val back = Session.nodes(mbtiPage).first { "back" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        val density = mbtiPage.resources.displayMetrics.density
        touchAt(mbtiPage.window.decorView, mbtiPage.window.decorView.width - density * (7 + 26), back.boundsInRoot.center.y)
        assertTrue(StartScreen.waitFor { updated("mbti").lastOrNull() == "ENFJ" })
        assertTrue(mbtiPage.isFinishing)

        // Profession page: an industry opened, a profession tapped.
        Session.touch(decor, "职业")
        val careerPage = Robolectric.buildActivity(SelectProfessionActivity::class.java, nextStarted(SelectProfessionActivity::class.java)).setup().get()
        Session.touch(careerPage.window.decorView, "互联网")
        // The opened rows are composed on the next frames.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        Session.touch(careerPage.window.decorView, "程序员")
        assertTrue(StartScreen.waitFor { updated("profession").lastOrNull() == "程序员" })
        assertTrue(careerPage.isFinishing)
        assertTrue(Session.waitRunning { "程序员" in Session.texts(activity) })

        val (_, mine) = Session.showMine()
        assertTrue(StartScreen.waitFor { mine.binding.tvUserName.text.toString() == "小鱼" })

        // Opened again, the page shows the stored MBTI; under its rows, 注销账号 opens its page and 退出登录 signs out.
        val again = Robolectric.buildActivity(EditUserInfoActivity::class.java).setup().get()
        assertTrue(StartScreen.waitFor { Session.texts(again).containsAll(listOf("ENFJ", "退出登录", "注销账号")) })
        shadowOf(StartScreen.app).clearNextStartedActivities()
        Session.touch(again.window.decorView, "注销账号")
        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals(UnregisterAccountActivity::class.java.name, StartScreen.startedActivity())
        Session.touch(again.window.decorView, "退出登录")
        assertTrue(StartScreen.waitFor { !koin.get<UserUseCase>().isLoggedIn() })
    }

    /** Opens the picker of row [row], scrolls its wheel to item [index] and dismisses the dialog (back). */
    private fun pickInDialog(decor: android.view.View, row: String, index: Int) {
        Session.touch(decor, row)
        assertTrue(Session.waitRunning { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as ComponentDialog
        val wheel = StartScreen.nodes(dialog.window!!.decorView).first { SemanticsActions.ScrollToIndex in it.config }
        wheel.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        Session.waitRunning(1_000) { false }
        dialog.onBackPressedDispatcher.onBackPressed()
        Session.waitRunning(1_000) { false }
    }

    /** Opens the gender picker, drags its wheel up by a row and a half as a finger would (男 to 女) and dismisses it (back). */
    private fun dragGenderToFemale(decor: android.view.View) {
        Session.touch(decor, "性别")
        assertTrue(Session.waitRunning { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as ComponentDialog
        val wheel = StartScreen.nodes(dialog.window!!.decorView).first { SemanticsActions.ScrollToIndex in it.config }
        val target = StartScreen.composeView(dialog.window!!.decorView)!!
        val x = wheel.boundsInRoot.center.x
        val y = wheel.boundsInRoot.center.y
        val row = wheel.boundsInRoot.height / 5
        val t = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..15) target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40L, MotionEvent.ACTION_MOVE, x, y - row * i / 10, 0))
        // Held still before lifting, so there is no fling.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 1_000, MotionEvent.ACTION_MOVE, x, y - row * 1.5f, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 1_050, MotionEvent.ACTION_UP, x, y - row * 1.5f, 0))
        Session.waitRunning(1_000) { false }
        dialog.onBackPressedDispatcher.onBackPressed()
        Session.waitRunning(1_000) { false }
    }

    /** The next activity started by the app that is a [page]. */
    private fun nextStarted(page: Class<*>): Intent = generateSequence { shadowOf(StartScreen.app).nextStartedActivity }
        .first { it.component?.className == page.name }

    /** A finger's tap at ([x], [y]) of [view]'s Compose content, after the clickables' first 500 ms. */
    private fun touchAt(view: android.view.View, x: Float, y: Float) {
        Thread.sleep(600)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val target = StartScreen.composeView(view)!!
        val t = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}

/** The media store's answer for the picture the gallery hands back: its file path. */
class AlbumMedia : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(path)) }
    override fun getType(uri: Uri): String = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        var path: String? = null
    }
}
