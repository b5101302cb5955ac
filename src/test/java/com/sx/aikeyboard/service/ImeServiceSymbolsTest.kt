package com.sx.aikeyboard.service

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.sx.aikeyboard.database.DataBaseKT
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.keyboard.container.SymbolContainer
import com.sx.aikeyboard.service.KeyboardPanels.all
import com.sx.aikeyboard.service.KeyboardPanels.settle
import com.sx.aikeyboard.service.KeyboardPanels.tapCode
import com.sx.aikeyboard.service.KeyboardPanels.visible
import com.sx.ime.AppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AiMode
import unnamed.ImeInputMode
import unnamed.SymbolViewType

/**
 * 符 opens the symbol panel, a symbol is committed and kept as recent (the panel then
 * closes), the lock keeps the panel open; ☺ opens the emoji, and an emoji is committed; the menu row's emoticon and
 * emoji items open their pages.
 */
@RunWith(RobolectricTestRunner::class)
class ImeServiceSymbolsTest {

    @Test
    fun symbolsLockAndEmoji() {
        val started = KeyboardPanels.start()
        // In a window, as on a device: a tab's click runs once its tap ends.
        val inputView = KeyboardPanels.inWindow(started.inputView)

        tapCode(inputView, ImeInputMode.KEY_NUMBER) // 符
        var panel = panel(inputView)
        assertFalse(panel.isLocked)
        tapItem(inputView, panel, page = 1, text = "，")
        assertEquals("，", started.field.text.toString())
        assertEquals("，", DataBaseKT.getInstance().symbolDao().recent("symbol").first())
        assertFalse(visible(panel, inputView))

        tapCode(inputView, ImeInputMode.KEY_NUMBER)
        panel = panel(inputView)
        press(inputView, panel.findViewById(AppResources.id.iv_symbols_emoji_type_delete))
        assertTrue(panel.isLocked)
        tapItem(inputView, panel, page = 0, text = "，") // the recent page
        assertEquals("，，", started.field.text.toString())
        assertTrue(visible(panel, inputView))

        press(inputView, panel.findViewById(AppResources.id.iv_symbols_emoji_type_return))
        tapCode(inputView, ImeInputMode.KEY_EMOJI) // ☺
        panel = panel(inputView)
        tapItem(inputView, panel, page = 1, text = "😀")
        assertEquals("，，😀", started.field.text.toString())
        assertEquals("😀", DataBaseKT.getInstance().symbolDao().recent("emoji").first())

        KeyboardPanels.tapMenu(inputView, AiMode.Emoticon)
        panel = panel(inputView)
        assertEquals(SymbolViewType.Emoticon, panel.menuMode)
        tapItem(inputView, panel, page = 1, text = "(＾▽＾)")
        KeyboardPanels.tapMenu(inputView, AiMode.Emojicon)
        tapItem(inputView, panel(inputView), page = 1, text = "😀")
        assertEquals("，，😀(＾▽＾)😀", started.field.text.toString())
    }

    private fun panel(inputView: InputView): SymbolContainer = all<SymbolContainer>(inputView).single { visible(it, inputView) }

    private fun tapItem(inputView: InputView, panel: SymbolContainer, page: Int, text: String) {
        // The group's tab on the bar is tapped as a finger does; the page is then shown without its scroll.
        KeyboardPanels.tapView(inputView, all<TabLayout>(panel).single().getTabAt(page)!!.view)
        assertEquals(page, all<ViewPager2>(panel).single().currentItem)
        all<ViewPager2>(panel).single().setCurrentItem(page, false)
        settle(inputView)
        all<TextView>(panel).first { it.id == AppResources.id.gv_symbols_item && it.text.toString() == text && it.isShown(panel) }
            .performClick()
        settle(inputView)
    }

    private fun TextView.isShown(panel: SymbolContainer) = visible(this, panel) && width > 0 && run {
        val location = IntArray(2).also { getLocationInWindow(it) }
        val pager = all<ViewPager2>(panel).single()
        val pagerAt = IntArray(2).also { pager.getLocationInWindow(it) }
        location[0] >= pagerAt[0] && location[0] < pagerAt[0] + pager.width
    }

    private fun press(inputView: InputView, view: ImageView) = KeyboardPanels.tapView(inputView, view)
}
