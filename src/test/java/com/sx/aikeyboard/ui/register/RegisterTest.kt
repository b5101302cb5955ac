/*
 * Logs in for the first time through Koin's LoginUseCase and LoginViewModel, then walks the three
 * registration screens by tapping their texts. It checks the body that reached the backend and the
 * screen opened last. The backend is started once per class in the companion, through
 * StartScreen.startBackend, which points the app at it.
 */
package com.sx.aikeyboard.ui.register

import android.content.Intent
import com.sx.aikeyboard.ui.keyboard.SetupKeyboardActivity
import com.sx.aikeyboard.ui.login.LoginViewModel
import com.sx.aikeyboard.ui.login.Screens
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.multiplatform.domain.usecase.LoginUseCase
import com.sx.stubs.backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A first login registers: gender, then age, then MBTI, submitted to api/user/profile/add, then keyboard setup. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class], qualifiers = "w390dp-h844dp")
class RegisterTest {

    @Test
    fun genderAgeMbtiRegister() {
        Screens.startApp()
        val koin = KoinPlatform.getKoin()
        // runBlocking plus join makes the login finish before the gender screen opens. The SMS
        // code is read back from the server by phone number.
        runBlocking {
            assertTrue(koin.get<LoginUseCase>().sendVerificationCode(PHONE, "login"))
            koin.get<LoginViewModel>().loginForPhone(PHONE, server.lastSmsCode(PHONE)!!).join()
        }
        val gender = Screens.open(Intent(StartScreen.app, RegisterGenderActivity::class.java))

        Screens.tap(gender, "F")
        Screens.tap(gender, "下一步")
        // Each screen reached through Screens.follow is checked by class before it is tapped, so a
        // wrong route fails here rather than on a missing text.
        val age = Screens.follow()
        assertEquals(RegisterAgeActivity::class.java, age.javaClass)
        // The age screen is passed without a choice; only gender and MBTI are checked in the
        // submitted body.
        Screens.tap(age, "下一步")
        val mbti = Screens.follow()
        assertEquals(RegisterMBTIActivity::class.java, mbti.javaClass)
        Screens.tap(mbti, "ENFP")
        Screens.tap(mbti, "确定")

        assertTrue(StartScreen.waitFor { server.received("api/user/profile/add").isNotEmpty() })
        // single() fails if the profile was submitted more than once. The body is matched as raw
        // JSON fragments, so the spacing around colons must match exactly.
        val sent = server.received("api/user/profile/add").single()
        assertTrue(sent, sent.contains("\"gender\":\"F\"") && sent.contains("\"mbti\":\"ENFP\""))
        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals(SetupKeyboardActivity::class.java.name, StartScreen.startedActivity())
    }

    companion object {
        const val PHONE = "13800000013"
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = StartScreen.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
