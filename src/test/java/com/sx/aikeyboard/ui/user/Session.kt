package com.sx.aikeyboard.ui.user

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.platform.ViewRootForTest
import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.aikeyboard.multiplatform.initCompliance
import com.sx.aikeyboard.ui.main.mine.MineFragment
import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity
import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseViewModel
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.LoginUseCase
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import com.sx.stubs.backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * What the logged-in tests share: the app started (providers, consent) and a user logged in through the app's own
 * use cases as SplashStoredUserTest does; the Mine tab hosted on a plain activity; Compose nodes of an activity.
 */
object Session {

    fun logIn(server: BackendServer, phone: String): User {
        StartScreen.createProviders()
        initCompliance()
        return signIn(server, phone)
    }

    /** [phone] logged in on the app already started, as after a log-out. */
    fun signIn(server: BackendServer, phone: String): User {
        val koin = KoinPlatform.getKoin()
        val user = runBlocking {
            val login = koin.get<LoginUseCase>()
            assertTrue(login.sendVerificationCode(phone, "login"))
            login.loginWithMobile(phone, server.lastSmsCode(phone)!!)!!.also { koin.get<RegisterUseCase>().saveUser(it) }
        }
        AppLifecycleManager.onLogin(user)
        return user
    }

    /** [phone] logged in orders the membership page's chosen package with WeChat, which the stand-in leaves unpaid. */
    fun unpaidOrder(server: BackendServer, phone: String): MembershipPurchaseViewModel {
        logIn(server, phone)
        val pay = Robolectric.buildActivity(MembershipPurchaseActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(pay)[MembershipPurchaseViewModel::class.java]
        assertTrue(StartScreen.waitFor { viewModel.uiState.value.selectedPackage != null })
        viewModel.startPayment(PaymentMethod.WECHAT)
        assertTrue(StartScreen.waitFor { viewModel.uiState.value.showPaymentFailedDialog })
        assertFalse(server.isVip(phone))
        return viewModel
    }

    fun showMine(): Pair<ActivityController<AppCompatActivity>, MineFragment> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val mine = MineFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        return controller to mine
    }

    /** Like StartScreen.waitFor, but lets the main looper's clock run on (Compose delays, countdowns). */
    fun waitRunning(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    fun nodes(activity: Activity): List<SemanticsNode> = nodes(activity.window.decorView)

    fun nodes(view: View): List<SemanticsNode> = StartScreen.nodes(view)

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    fun texts(activity: Activity): List<String> = nodes(activity).flatMap(::texts)

    /** Taps the clickable that holds the text [text]. */
    fun tap(activity: Activity, text: String) {
        val node = nodes(activity).first { text in texts(it) }
        val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The first WebView in [view]'s tree, or null. */
    fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** Types [text] into the first text field of [activity]'s Compose content, as the keyboard's commit would. */
    fun type(activity: Activity, text: String) {
        val field = nodes(activity).first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Taps the node holding [text] (or the content description) in [view]'s Compose content as a finger would, for
     * the app's buttonStyleClickable (a pointer handler without click semantics that ignores taps in its first 500 ms).
     */
    fun touch(view: View, text: String) {
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing draws here, so nodes composed since the last layout (an opened list's rows) would have no bounds yet.
        (StartScreen.composeView(view) as ViewRootForTest?)?.measureAndLayoutForTest()
        val node = nodes(view).first { n -> text in texts(n) ||
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text) }
        StartScreen.touch(view, node)
    }
}
