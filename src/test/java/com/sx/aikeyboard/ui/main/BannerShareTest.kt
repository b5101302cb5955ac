/*
 * Checks that both invite banners open the share sheet. The test logs a user in, launches
 * MainActivity, switches to the tools tab and taps the banner in the first list row, dismisses the
 * sheet, then repeats the tap from the Mine tab. The phone-sized qualifiers give views real sizes,
 * which MainScreen.tap needs because it rejects views with zero width or height. share() looks the
 * sheet up by tag on each call rather than holding one instance.
 */
package com.sx.aikeyboard.ui.main

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.R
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
 * Invite banners: a tap on the tools tab's banner (ToolsAdapter) and on the Mine tab's banner (MineFragment), as laid
 * out at a phone's size, opens the invite share sheet, which promises the stand-in's 3 days per invited friend.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-420dpi", shadows = [ShadowLooperCrashCatch::class], instrumentedPackages = ["com.tencent.mm.opensdk"])
class BannerShareTest : BackendTest() {

    @Test
    fun bannersOpenTheInviteShare() {
        MainScreen.logIn(server, "13800000704")
        val main = MainScreen.launchMain()
        val fm = main.supportFragmentManager
        fun share() = fm.findFragmentByTag("SharePlatformBottomDialog") as DialogFragment?

        main.binding.btnTools.performClick()
        val tools = fm.findFragmentByTag("ToolsFragment")!!.requireView().findViewById<RecyclerView>(R.id.rv_tools)
        // Position 0 has a view holder only after the RecyclerView lays out its first row, so this
        // wait must pass before the banner can be reached.
        assertTrue(MainScreen.waitFor { tools.findViewHolderForAdapterPosition(0) != null })
        MainScreen.tap(tools.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.banner))
        assertTrue(MainScreen.waitFor { share()?.view != null })
        // dismissNow removes the sheet at once, so the later share() lookup can only find a sheet
        // opened by the Mine banner.
        share()!!.dismissNow()

        main.binding.btnMine.performClick()
        val mine = fm.findFragmentByTag("MineFragment")!!.requireView()
        // Waiting for a non-zero height keeps tap's laid-out check from failing before the Mine
        // layout pass.
        assertTrue(MainScreen.waitFor { mine.findViewById<View>(R.id.banner).height > 0 })
        MainScreen.tap(mine.findViewById(R.id.banner))
        assertTrue(MainScreen.waitFor { share()?.view != null })
        // The text is compared exactly, so a change to the days per invited friend or to their
        // wording fails here.
        assertEquals("3天会员", share()!!.requireView().findViewById<TextView>(R.id.tv_vip_days).text.toString())
    }
}
