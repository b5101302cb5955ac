package com.sx.aikeyboard.service

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.sx.aikeyboard.ai.components.guide.KeyboardGuideFullScreenView
import com.sx.aikeyboard.ai.containers.AIBetterContainer
import com.sx.aikeyboard.ai.containers.AIReplyContainer
import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.aikeyboard.keyboard.KeyboardContainerManager
import com.sx.aikeyboard.keyboard.container.InputBaseContainer
import com.sx.aikeyboard.ui.chat.PreviewChatActivity
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.GuideStateStore
import unnamed.ReplyPage
import java.time.Duration

/**
 * AI in the keyboard: the start panel follows the stored choice; the first start in the
 * try-out page shows the 7-page guide over 帮回复, its sixth page types the sample reply, the last one returns to the
 * keyboard and the guide is not shown again; the AI panel ends at the keyboard's bottom; after a
 * log-out the next account is guided again, and can skip the guide.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class ImeServiceStartPanelTest : BackendTest() {

    @Test
    fun firstStartGuidesThenTheStoredChoiceOpens() {
        val user = Session.logIn(server, "13800000961")
        Robolectric.buildActivity(PreviewChatActivity::class.java).setup()
        val started = KeyboardPanels.start(tab = null)
        val inputView = KeyboardPanels.inWindow(started.inputView)
        assertTrue(KeyboardContainerManager.instance.currentContainer() is AIReplyContainer)
        assertTrue(KeyboardGuideFullScreenView.isGuideShowing())
        // The keyboard is as tall as its root, and the reply panel ends at its bottom: no key area is left under it.
        val panel = KeyboardContainerManager.instance.currentContainer() as View
        val panelRect = Rect(0, 0, panel.width, panel.height).also { inputView.offsetDescendantRectToMyCoords(panel, it) }
        assertEquals(inputView.mSkbRoot.height, inputView.height)
        assertEquals(inputView.height, panelRect.bottom)

        val guide = inputView.findViewById<View>(AppResources.Id.fl_root)
        repeat(7) { guide.performClick(); KeyboardPanels.settle(inputView) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertEquals("别问，问就是口袋比脸还干净", started.field.text.toString())
        assertTrue(KeyboardContainerManager.instance.currentContainer() is InputBaseContainer)
        assertTrue(GuideStateStore.isGuideShown(user.id!!))

        restart(started)
        assertFalse(KeyboardGuideFullScreenView.isGuideShowing())
        assertTrue(KeyboardContainerManager.instance.currentContainer() is AIBetterContainer)
        KeyboardPanels.tapTopBar(inputView, 4)
        restart(started)
        assertTrue(KeyboardContainerManager.instance.currentContainer() is InputBaseContainer)

        // A log-out resets the first start and the guide's session: the next account is guided again.
        AppLifecycleManager.onLogout()
        val next = Session.signIn(server, "13800000962")
        restart(started)
        assertTrue(KeyboardGuideFullScreenView.isGuideShowing())
        assertTrue(KeyboardContainerManager.instance.currentContainer() is AIReplyContainer)

        // That one skips it: a finger on 跳过 stores the guide as shown and leaves 帮回复's home.
        val skip = inputView.findViewById<TextView>(AppResources.Id.tv_skip)
        assertEquals("跳过", skip.text.toString())
        KeyboardPanels.tapView(inputView, skip)
        assertFalse(KeyboardGuideFullScreenView.isGuideShowing())
        assertTrue(GuideStateStore.isGuideShown(next.id!!))
        assertEquals(0, ReplyPage.currentPageIndex)
        assertTrue(KeyboardPanels.visible(ReplyPage.pages[0].rootView, inputView))
    }

    private fun restart(started: KeyboardPanels.Started) {
        started.service.onFinishInputView(true)
        started.service.onStartInputView(EditorInfo(), false)
        KeyboardPanels.settle(started.inputView)
    }
}
