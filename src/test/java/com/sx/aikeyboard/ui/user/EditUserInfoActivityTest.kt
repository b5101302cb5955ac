package com.sx.aikeyboard.ui.user

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Edit profile (issue 8, job 2): a nickname typed and confirmed goes to api/user/profile/update and shows on Mine. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class EditUserInfoActivityTest {

    @Test
    fun nicknameIsSavedAndShownOnMine() {
        Session.logIn(server, "13800000012")
        val activity = Robolectric.buildActivity(EditUserInfoActivity::class.java).setup().get()
        assertTrue(StartScreen.waitFor { Session.texts(activity).contains("昵称") })

        val field = Session.nodes(activity).first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("小鱼"))
        StartScreen.waitFor(500) { false }
        Session.nodes(activity).first { SemanticsActions.OnImeAction in it.config }
            .config[SemanticsActions.OnImeAction].action!!.invoke()

        assertTrue(StartScreen.waitFor { server.received("api/user/profile/update").any { "小鱼" in it } })
        val (_, mine) = Session.showMine()
        assertTrue(StartScreen.waitFor { mine.binding.tvUserName.text.toString() == "小鱼" })
    }

    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = StartScreen.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
