/*
 * Checks that ImageLoader, given a Bitmap as its model, ends up setting a BitmapDrawable of the
 * same width on the ImageView. The load finishes asynchronously. The test therefore polls for up
 * to ten seconds, idling the main looper each round so posted work runs.
 */
package com.sx.android.framework.core.imageloader

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageLoaderTest {
    @Test
    fun bitmapModelArrivesInTheImageView() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Laying the view out at 40 by 40 gives it a size to load into.
        val imageView = ImageView(context).apply { layout(0, 0, 40, 40) }
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

        ImageLoader.load(context, bitmap, imageView)

        val deadline = System.currentTimeMillis() + 10_000
        while (imageView.drawable == null && System.currentTimeMillis() < deadline) {
            // Runs whatever the loader posted to the main thread. Without this, the Robolectric
            // main looper would not run it and the drawable would stay null.
            shadowOf(Looper.getMainLooper()).idle()
            // Pauses so background work has time to post its result before the next idle.
            Thread.sleep(20)
        }
        val drawable = imageView.drawable
        assertTrue("drawable: $drawable", drawable is BitmapDrawable)
        // A width of 40 means the bitmap arrives at its own size.
        assertEquals(40, (drawable as BitmapDrawable).bitmap.width)
    }
}
