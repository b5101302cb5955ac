/*
 * Starts the keyboard with defaultChineseMode set to MODE_HALF_ENGLISH, takes its current keyboard
 * as a HandwritingKeyboard, and counts non-transparent pixels before and after a drawn diagonal
 * stroke. The @After step writes both preferences back so that later tests start from half
 * Chinese.
 */
package com.sx.aikeyboard.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import com.sx.aikeyboard.keyboard.HandwritingKeyboard
import com.sx.aikeyboard.service.KeyboardPanels.touch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.AppContainer
import unnamed.ImeInputMode

/** With handwriting as the Chinese mode, a stroke on the pad leaves ink. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImeServiceHandwritingTest {

    /**
     * Both stores are put back to MODE_HALF_CHINESE, whatever the test or the keyboard left in
     * them.
     */
    @After
    fun restore() {
        AppContainer.instance.preferenceStore.defaultChineseMode().set(ImeInputMode.MODE_HALF_CHINESE)
        AppContainer.instance.preferenceStore.inputMode().set(ImeInputMode.MODE_HALF_CHINESE)
    }

    @Test
    fun aStrokeOnThePadDrawsInk() {
        val inputView = KeyboardPanels.start {
            AppContainer.instance.preferenceStore.defaultChineseMode().set(ImeInputMode.MODE_HALF_ENGLISH)
        }.inputView
        val pad = KeyboardPanels.keyboard(inputView) as HandwritingKeyboard
        // A blank pad before the stroke shows that the later count comes from the stroke alone.
        assertEquals(0, inkPixels(pad))

        val w = pad.width.toFloat()
        val h = pad.height.toFloat()
        // The stroke steps 7% right and 6% down eight times, ending at 0.1 + 8 × 0.07 = 0.66 of
        // the width and 0.1 + 8 × 0.06 = 0.58 of the height. All of it stays inside the counted
        // 80% × 70% area.
        touch(pad, MotionEvent.ACTION_DOWN, w * 0.1f, h * 0.1f)
        for (i in 1..8) touch(pad, MotionEvent.ACTION_MOVE, w * (0.1f + i * 0.07f), h * (0.1f + i * 0.06f))
        touch(pad, MotionEvent.ACTION_UP, w * 0.66f, h * 0.58f)

        // A small threshold tolerates anti-aliasing while still failing when nothing was drawn.
        assertTrue(inkPixels(pad) > 50)
    }

    /** Drawn pixels on the pad (left of the side list, above the bottom keys). */
    private fun inkPixels(pad: HandwritingKeyboard): Int {
        // ARGB_8888 keeps an alpha channel, so untouched pixels read as alpha 0.
        val bitmap = Bitmap.createBitmap(pad.width, pad.height, Bitmap.Config.ARGB_8888)
        pad.draw(Canvas(bitmap))
        var count = 0
        // Only the top-left part is scanned: on a 1000 × 300 pad that is 800 × 210 pixels. Any
        // pixel with non-zero alpha counts as ink.
        for (x in 0 until (pad.width * 0.8f).toInt()) for (y in 0 until (pad.height * 0.7f).toInt()) {
            if (Color.alpha(bitmap.getPixel(x, y)) != 0) count++
        }
        return count
    }
}
