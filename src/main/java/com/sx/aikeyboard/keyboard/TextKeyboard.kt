/*
 * Draws the keys of the KeyRows given to setSoftKeyboard, sized to KeyboardLayout, and turns
 * touches into key presses. A touch tracks one pressed key in pressedKey: down presses the key
 * under the finger, move shifts the press to whichever key the finger is now over, and up hands
 * the key to InputView.press only if the finger is lifted on it. setSoftKeyboard must be called
 * before the softKeyboard getter is read. Drawing and touch do nothing until then.
 */
package com.sx.aikeyboard.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.data.theme.ThemeManager
import unnamed.DensityUtils
import unnamed.KeyRows
import unnamed.KeyboardLayout
import unnamed.SoftKey

/**
 * Draws a soft keyboard ([KeyRows]) and hands each tapped key to [mInputView] (the InputView)
 * when the finger is lifted on it; a key pressed clicks and vibrates as the settings ask
 * (DensityUtils).
 */
open class TextKeyboard(context: Context?) : View(context) {
    protected var mSoftKeyboard: KeyRows? = null
    protected var mInputView: InputView? = null
    protected var mActiveTheme: Theme = ThemeManager.currentTheme()

    private var pressedKey: SoftKey? = null
    private val keyPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val keyRect = RectF()

    /**
     * The getter throws if no keyboard has been set yet, since it unwraps mSoftKeyboard with !!.
     */
    var softKeyboard: KeyRows
        get() = mSoftKeyboard!!
        /**
         * Renamed for the JVM because this setter and setSoftKeyboard(KeyRows) would otherwise
         * have the same JVM signature.
         */
        @JvmName("assignSoftKeyboard")
        set(value) = setSoftKeyboard(value)

    /**
     * Keys get their pixel bounds from the current KeyboardLayout size before the view is laid out
     * again.
     */
    fun setSoftKeyboard(keyboard: KeyRows) {
        mSoftKeyboard = keyboard
        layoutKeys()
        requestLayout()
    }

    fun setInputView(inputView: InputView) {
        mInputView = inputView
    }

    open fun setTheme(theme: Theme) {
        mActiveTheme = theme
        invalidate()
    }

    /**
     * Clears the press state. Both lifting the finger and a cancelled touch go through here.
     */
    fun releaseResources() {
        pressedKey?.release()
        pressedKey = null
    }

    private fun layoutKeys() {
        val layout = KeyboardLayout.instance
        mSoftKeyboard?.keyRows?.forEach { row -> row.forEach { it.layout(layout.keyboardWidth, layout.keyAreaHeight) } }
    }

    /**
     * The measure specs are ignored, so the view is always the keyboard width by the key area
     * height of KeyboardLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(KeyboardLayout.instance.keyboardWidth, KeyboardLayout.instance.keyAreaHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val keyboard = mSoftKeyboard ?: return
        val prefs = ThemeManager.keyboardPrefs()
        // The corner radius pref is in dp and is scaled to pixels by the screen density.
        val radius = prefs.keyCornerRadius().get() * resources.displayMetrics.density
        val gapX = keyboard.keyboardWidth.toFloat()
        val gapY = keyboard.keyboardHeight.toFloat()
        textPaint.color = mActiveTheme.keyTextColor
        for (row in keyboard.keyRows) {
            for (key in row) {
                keyRect.set(key.pixelLeft + gapX, key.pixelTop + gapY, key.pixelRight - gapX, key.pixelBottom - gapY)
                // The background is drawn only when the pref turns it on, but a pressed key is
                // always filled, so a press stays visible either way.
                if (prefs.keyBackgroundEnabled().get() || key.pressed) {
                    keyPaint.color = when {
                        key.pressed -> mActiveTheme.keyPressHighlightColor
                        key.isFunctionKey || key.isNavigationKey -> mActiveTheme.accentKeyBackgroundColor
                        else -> mActiveTheme.keyBackgroundColor
                    }
                    canvas.drawRoundRect(keyRect, radius, radius, keyPaint)
                }
                // A key with an empty label shows its drawable. Every other key shows its label as
                // text.
                val icon = if (key.currentLabel.isEmpty()) key.drawable else null
                if (icon != null) {
                    // The icon is a square half the rect's shorter side. For example, a 100×60
                    // rect gives a 30 px icon centred on the key.
                    val size = (minOf(keyRect.width(), keyRect.height()) / 2).toInt()
                    val cx = keyRect.centerX().toInt()
                    val cy = keyRect.centerY().toInt()
                    icon.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2)
                    icon.setTint(mActiveTheme.keyTextColor)
                    icon.draw(canvas)
                } else {
                    textPaint.textSize = keyRect.height() * 0.4f
                    // The ascent is negative, so halving ascent plus descent and subtracting it
                    // from the centre puts the glyphs' middle on the key's vertical centre.
                    val y = keyRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
                    canvas.drawText(key.currentLabel, keyRect.centerX(), y, textPaint)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(me: MotionEvent): Boolean {
        val keyboard = mSoftKeyboard ?: return false
        // Null when the touch point is over no key.
        val key = keyboard.findKeyAt(me.x.toInt(), me.y.toInt())
        when (me.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only the first press clicks and vibrates through DensityUtils. Sliding onto
                // another key later presses it silently.
                pressedKey = key?.also {
                    it.press()
                    DensityUtils.handleKeyEvent(it)
                    DensityUtils.bindToView(this)
                }
                invalidate()
            }
            // Fires only when the finger crosses onto a different key or off all keys. Moving
            // within one key changes nothing.
            MotionEvent.ACTION_MOVE -> if (key !== pressedKey) {
                pressedKey?.release()
                pressedKey = key?.also { it.press() }
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // pressedKey is read before releaseResources clears it.
                val pressed = pressedKey
                releaseResources()
                invalidate()
                // The key goes to InputView only if the finger is lifted on the key that is
                // pressed.
                if (pressed != null && pressed === key) mInputView?.press(pressed)
            }
            // A cancelled gesture sends nothing.
            MotionEvent.ACTION_CANCEL -> {
                releaseResources()
                invalidate()
            }
        }
        // Every event is consumed, even one over no key, so the later move and up events of the
        // gesture still arrive.
        return true
    }
}
