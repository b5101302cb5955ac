package unnamed

import com.sx.aikeyboard.application.Launcher
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils

/**
 * The keyboard's sizes in pixels, worked out from the screen: the key area is
 * [KeyboardLayoutConstants.DEFAULT_HEIGHT] design pixels high (two thirds of it in dp) and the
 * screen's width wide; four key rows share it.
 */
class KeyboardLayout private constructor() {
    var screenWidth = 0
        private set
    var screenHeight = 0
        private set
    var keyboardWidth = 0
        private set
    var keyAreaHeight = 0
        private set
    /** The key area's height, as the number keyboard reads it. */
    val keyboardHeight: Int get() = keyAreaHeight
    var rowHeight = 0
        private set
    /** Height of the composing strip: half a row. */
    var halfHeight = 0
        private set
    /** Height of the strip below the keys (the preview shows keys and strip). */
    var bottomHeight = 0
        private set
    /** Padding around the keys, left/right and top/bottom. */
    var keyIconSize = 0
        private set
    var keyHintSize = 0
        private set
    /** Text size of the candidates, in pixels. */
    var keyboardOffset = 0
        private set

    init {
        recalculateLayout()
    }

    /** The floating keyboard is not offered; the keyboard always spans the screen width. */
    fun isCompactLayout(): Boolean = keyboardWidth < screenWidth

    fun recalculateLayout() {
        val metrics = Launcher.instance.context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        keyboardWidth = screenWidth
        keyAreaHeight = ScreenAdaptationUtils.dpToPx(KeyboardLayoutConstants.DEFAULT_HEIGHT * 2f / 3f)
        rowHeight = keyAreaHeight / 4
        halfHeight = rowHeight / 2
        bottomHeight = ScreenAdaptationUtils.dpToPx(40f)
        keyIconSize = ScreenAdaptationUtils.dpToPx(3f)
        keyHintSize = ScreenAdaptationUtils.dpToPx(5f)
        keyboardOffset = ScreenAdaptationUtils.spToPx(18f)
    }

    companion object {
        @JvmField
        val instance = KeyboardLayout()

        @JvmStatic
        fun getInstance(): KeyboardLayout = instance
    }
}

/** The number keyboard names the layout KeyboardConfig. */
typealias KeyboardConfig = KeyboardLayout
