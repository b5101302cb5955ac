/*
 * Checks that a reward recorded before launch appears in the invitation-reward dialog. The backend
 * records a 7-day reward for the logged-in phone, then MainActivity is launched, and the dialog is
 * looked up with its simple class name as the tag.
 */
package com.sx.aikeyboard.ui.main

import com.sx.aikeyboard.ui.main.dialog.InvitationRewardDialog
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Main shell: an invitation reward the server has not announced yet comes with the cold-start check
 * (api/base/popup/check, cold_start) and shows as the invitation-reward dialog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class InvitationRewardDialogTest : BackendTest() {

    @Test
    fun coldStartShowsTheInvitationReward() {
        val phone = "13800000744"
        MainScreen.logIn(server, phone)
        // Must happen before launchMain, since the check that carries the reward runs when the
        // main screen starts.
        server.rewardInvite(phone, 7)

        val main = MainScreen.launchMain()
        val tag = InvitationRewardDialog::class.java.simpleName
        // The fragment can be added before its view exists, so the test waits for the fragment and
        // then separately for its view.
        assertTrue(MainScreen.waitFor { main.supportFragmentManager.findFragmentByTag(tag) != null })
        val dialog = main.supportFragmentManager.findFragmentByTag(tag) as InvitationRewardDialog
        assertTrue(MainScreen.waitFor { dialog.view != null })
        // The 7 passed to rewardInvite appears in this text, so changing the days there means
        // changing the expected string.
        assertEquals("会员7天", dialog.binding.tvVip.text.toString())
        assertEquals("邀请好友成功，获得会员奖励", dialog.binding.tvTitle.text.toString())
    }
}
