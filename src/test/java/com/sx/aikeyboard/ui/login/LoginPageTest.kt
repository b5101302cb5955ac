package com.sx.aikeyboard.ui.login

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.multiplatform.domain.usecase.LoginUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The login page: WeChat and phone buttons and the unticked agreement. A login button tapped while it is unticked
 * opens the privacy sheet instead (拒绝 closes it, nothing else); 同意 ticks the box and goes on to phone login, and
 * the next tap goes there at once. The page reads the last login method only on the start-up's AllOfSyncInitReadied,
 * which is sent before the page is up, so no "上次登录" tag shows although a phone login was stored.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class LoginPageTest : BackendTest() {

    @Test
    fun unagreedLoginAsksForPrivacyFirst() {
        runBlocking { KoinPlatform.getKoin().get<LoginUseCase>().saveLoginMethod(LoginMethod.PHONE) }
        Screens.open(Screens.startApp())
        val page = Screens.follow()
        assertEquals(LoginActivity::class.java, page.javaClass)
        val texts = Screens.texts(page)
        assertTrue(texts.containsAll(listOf("微信登录", "phone", "未选中")))
        assertTrue(texts.any { it.startsWith("我已阅读并同意") })
        assertFalse("上次登录" in texts)

        Screens.tap(page, "微信登录")
        assertTrue(Session.waitRunning { "隐私政策和服务条款" in StartScreen.dialogTexts() })
        assertTrue(tapSheet("拒绝"))
        assertNull(StartScreen.startedActivity())
        assertTrue("未选中" in Screens.texts(page))

        Screens.tap(page, "phone")
        assertTrue(Session.waitRunning { "同意" in StartScreen.dialogTexts() })
        assertTrue(tapSheet("同意"))
        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(StartScreen.app).nextStartedActivity.component!!.className)
        assertTrue(Session.waitRunning { StartScreen.dialogTexts().isEmpty() && "已选中" in Screens.texts(page) })

        Screens.tap(page, "phone")
        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals(PhoneLoginActivity::class.java.name, StartScreen.startedActivity())
        assertTrue(StartScreen.dialogTexts().isEmpty())
    }

    /**
     * Taps [text] on the privacy sheet (a bottom-sheet dialog whose buttons take only real touches) once the sheet has
     * risen into view (a tap while it still slides up lands below the window); true when the sheet then closed.
     */
    private fun tapSheet(text: String): Boolean {
        repeat(2) {
            val decor = ShadowDialog.getLatestDialog().window!!.decorView
            fun node() = Session.nodes(decor).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
            Session.waitRunning(10_000) { node().boundsInRoot.bottom <= decor.height }
            Session.touch(decor, text)
            if (Session.waitRunning(3_000) { StartScreen.dialogTexts().isEmpty() }) return true
        }
        return false
    }
}
