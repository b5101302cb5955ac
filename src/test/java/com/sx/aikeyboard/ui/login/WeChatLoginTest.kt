/*
 * Drives a WeChat login through the app under Robolectric. The test starts the app, opens
 * LoginActivity, then builds WXEntryActivity with an intent shaped like WeChat's auth response
 * carrying CODE. The companion starts one backend for the whole class, sets the app-id system
 * property that weChatAnswer reads, and ties CODE to an openid before any test runs. The test then
 * expects exactly one wechat login request containing the code, followed by
 * RegisterGenderActivity.
 */
package com.sx.aikeyboard.ui.login

import android.content.Intent
import android.os.Bundle
import com.sx.aikeyboard.ui.register.RegisterGenderActivity
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.wxapi.WXEntryActivity
import com.sx.stubs.backend.BackendServer
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * WeChat login: WeChat answers the auth request by opening the app's wxapi.WXEntryActivity; the code it carries goes
 * to api/user/auth/wechat/login, and a new WeChat user goes on to registration.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class WeChatLoginTest {

    @Test
    fun weChatAnswerLogsIn() {
        Screens.startApp()
        Screens.open(Intent(StartScreen.app, LoginActivity::class.java))

        // setup() drives the entry activity through its lifecycle with the answer intent, so the
        // response is delivered within this call, before the waits below.
        Robolectric.buildActivity(WXEntryActivity::class.java, weChatAnswer(CODE)).setup()

        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        // single() throws if the login endpoint was hit zero times or more than once, so this also
        // checks that the code is sent exactly once.
        assertTrue(server.received("api/user/auth/wechat/login").single().contains(CODE))
        // The exact class name is compared, so any other first screen after login fails the test.
        assertEquals(RegisterGenderActivity::class.java.name, StartScreen.startedActivity())
    }

    /** The intent WeChat opens the app's entry activity with after the user granted the login. */
    private fun weChatAnswer(code: String): Intent {
        val extras = Bundle()
        // errCode 0 marks the response as granted; toBundle writes the Resp's fields into extras,
        // which putExtras below merges into the intent.
        SendAuth.Resp().apply { this.code = code; errCode = 0 }.toBundle(extras)
        // This reads the property that startBackend sets, so it depends on the @BeforeClass having
        // run. If the property were unset, Kotlin's string concatenation would put the text "null"
        // into content.
        val content = "weixin://sendresp?appid=" + System.getProperty("appkeys.com.sx.aikeyboard.wechat_app_id")
        // The _mmessage_checksum extra is produced from the same content, SDK version and package
        // strings set here, so a change to one of them must also be made in that call.
        return Intent(StartScreen.app, WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", SDK_VERSION)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, SDK_VERSION, "com.tencent.mm"))
    }

    companion object {
        const val CODE = "wx-auth-code-1"
        const val SDK_VERSION = 638067200
        /**
         * lateinit: set in startBackend before any test runs and stopped in stopBackend after all
         * of them, so it is shared by every test in the class.
         */
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = StartScreen.startBackend()
            // Set before any test so that the message content built in weChatAnswer embeds this
            // id.
            System.setProperty("appkeys.com.sx.aikeyboard.wechat_app_id", "wx-test-app")
            // Ties CODE to an openid on the backend, so a login request carrying CODE can be
            // resolved by it.
            server.registerWeChatCode(CODE, "openid-1")
        }

        /**
         * Runs once after every test in the class and relies on server having been set in
         * startBackend.
         */
        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
