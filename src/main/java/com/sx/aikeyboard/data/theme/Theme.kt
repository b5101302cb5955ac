/*
 * Models keyboard colours as a sealed type with two shapes. Builtin stores every colour itself.
 * Custom takes every colour from the Builtin it is based on and adds an optional background image.
 * backgroundDrawable is the one place that chooses between the image and the flat colour. Light
 * and Dark are the built-in instances that the rest of the code offers and falls back to.
 */
package com.sx.aikeyboard.data.theme

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.sx.aikeyboard.application.Launcher

/** The keyboard's colours: a built-in theme, or a custom one derived from it with a background image. */
sealed class Theme {
    abstract val name: String
    abstract val isDark: Boolean
    abstract val backgroundColor: Int
    abstract val barColor: Int
    abstract val keyBackgroundColor: Int
    abstract val accentKeyBackgroundColor: Int
    abstract val keyTextColor: Int
    abstract val keyPressHighlightColor: Int
    abstract val popupBackgroundColor: Int
    abstract val symbolBackBtnBackgroundColor: Int
    abstract val symbolItemBackgroundColor: Int

    /** [showImage]: the custom theme's background image where it has one, else the background colour. */
    open fun backgroundDrawable(showImage: Boolean): Drawable = ColorDrawable(backgroundColor)

    class Builtin(
        override val name: String,
        override val isDark: Boolean,
        override val backgroundColor: Int,
        override val barColor: Int,
        override val keyBackgroundColor: Int,
        override val accentKeyBackgroundColor: Int,
        override val keyTextColor: Int,
        override val keyPressHighlightColor: Int,
        override val popupBackgroundColor: Int,
    ) : Theme() {
        // The symbol panel has no colours of its own: its back button uses the accent key colour
        // and its items use the key colour.
        override val symbolBackBtnBackgroundColor: Int get() = accentKeyBackgroundColor
        override val symbolItemBackgroundColor: Int get() = keyBackgroundColor

        // A new custom theme starts without an image and with all the colours of this theme.
        fun deriveCustom(name: String): Custom = Custom(name, this, null)
    }

    /**
     * Paths to image files; only croppedFilePath is decoded for drawing.
     */
    class BackgroundImage(val croppedFilePath: String, val srcFilePath: String)

    /**
     * Every colour delegates to base, so changing a custom theme's colours means choosing a
     * different base.
     */
    class Custom(override val name: String, val base: Builtin, val backgroundImage: BackgroundImage?) : Theme() {
        override val isDark get() = base.isDark
        override val backgroundColor get() = base.backgroundColor
        override val barColor get() = base.barColor
        override val keyBackgroundColor get() = base.keyBackgroundColor
        override val accentKeyBackgroundColor get() = base.accentKeyBackgroundColor
        override val keyTextColor get() = base.keyTextColor
        override val keyPressHighlightColor get() = base.keyPressHighlightColor
        override val popupBackgroundColor get() = base.popupBackgroundColor
        override val symbolBackBtnBackgroundColor get() = base.symbolBackBtnBackgroundColor
        override val symbolItemBackgroundColor get() = base.symbolItemBackgroundColor

        override fun backgroundDrawable(showImage: Boolean): Drawable {
            // Falls back to the flat colour when images are off, when the theme has no image, or
            // when the cropped file cannot be decoded, since decodeFile returns null for a missing
            // or unreadable file.
            val bitmap = backgroundImage?.takeIf { showImage }?.let { BitmapFactory.decodeFile(it.croppedFilePath) }
                ?: return super.backgroundDrawable(showImage)
            return BitmapDrawable(Launcher.instance.context.resources, bitmap)
        }
    }

    /**
     * Constructor order is name, isDark, background, bar, key, accent key, key text, press
     * highlight, popup.
     */
    companion object {
        val Light = Builtin(
            "Light", false, Color.parseColor("#E9EBEF"), Color.parseColor("#F5F6F8"), Color.WHITE,
            Color.parseColor("#C7CBD3"), Color.parseColor("#1C1C1E"), Color.parseColor("#D1D5DB"), Color.WHITE,
        )
        val Dark = Builtin(
            "Dark", true, Color.parseColor("#1C1C1E"), Color.parseColor("#2C2C2E"), Color.parseColor("#4A4A4C"),
            Color.parseColor("#333335"), Color.WHITE, Color.parseColor("#636366"), Color.parseColor("#3A3A3C"),
        )
    }
}
